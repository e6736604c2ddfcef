/*
 * Snapshot of locator activity per transport; off() sets every flag false.
 */
package vet.inpulse.android.devicepicker

data class LocatorStatus(
  val locating: Boolean,
  val usbOn: Boolean,
  val btOn: Boolean,
  val wifiOn: Boolean,
) {
  companion object {
    fun off() = LocatorStatus(
      false,
      false,
      false,
      false,
    )
  }
}
