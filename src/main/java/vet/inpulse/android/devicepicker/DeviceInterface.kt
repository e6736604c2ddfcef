package vet.inpulse.android.devicepicker

/** The link over which a listed device is reached. */
enum class DeviceInterface { USB, BLUETOOTH, WIFI }
