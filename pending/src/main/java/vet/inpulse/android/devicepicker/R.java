package vet.inpulse.android.devicepicker;

public final class R {
    private R() { }
  }
