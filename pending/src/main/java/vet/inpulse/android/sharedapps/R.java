package vet.inpulse.android.sharedapps;

public final class R {
    private R() {
        // not intended to be used
    }
}
