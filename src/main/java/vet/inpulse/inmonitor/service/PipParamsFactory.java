/*
 * Returns a new, empty picture-in-picture parameters builder on each call.
 */
package vet.inpulse.inmonitor.service;

import android.app.PictureInPictureParams;

public abstract class PipParamsFactory {
  public static PictureInPictureParams.Builder newBuilder() {
    return new PictureInPictureParams.Builder();
  }
}
