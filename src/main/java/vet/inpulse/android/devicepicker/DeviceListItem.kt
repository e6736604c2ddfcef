/*
 * Carries one device's display data for the picker: identity, firmware, battery, available links
 * and firmware-update status, as plain values.
 */
package vet.inpulse.android.devicepicker

/**
 * Name, battery and charging state are nullable and may be absent.
 */
data class DeviceListItem(val name: String?,
                          val deviceType: String,
                          val firmwareVersion: String,
                          val mac: String,
                          val battery: String?,
                          val isCharging: Boolean?,
                          val usbAvailable: Boolean,
                          val btAvailable: Boolean,
                          val wifiAvailable: Boolean,
                          val firmwareUpdateAvailable: Boolean,
                          val firmwareUpdateVersion: String
)
