/*
 * Provides one static method whose body is empty, so calling it has no effect.
 */
package vet.inpulse.android.sync;

public abstract class SyncHelper {
    /**
     * Does nothing.
     */
    public static void noOp() {

    }
}
