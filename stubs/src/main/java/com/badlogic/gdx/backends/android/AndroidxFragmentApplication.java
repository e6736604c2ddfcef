// Stand-in for libGDX's AndroidxFragmentApplication (in no served release): own code, the called member only.
// The monitor screen implements its Callbacks; the ECG view draws through its own GLSurfaceView.
package com.badlogic.gdx.backends.android;

public class AndroidxFragmentApplication {
    /** Implemented by the activity that hosts a libGDX fragment. */
    public interface Callbacks {
        void exit();
    }
}
