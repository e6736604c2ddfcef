/*
 * Lists the picker's screens: the locator, configuring one device over a given interface, or the
 * firmware updater.
 */
package vet.inpulse.android.devicepicker

sealed class DevicePickerViewShowing {
    object Locator : DevicePickerViewShowing()
    data class Configuring(val device: DeviceListItem,
                           val deviceInterface: DeviceInterface)
                               : DevicePickerViewShowing()
    object FirmwareUpdater : DevicePickerViewShowing()
}
