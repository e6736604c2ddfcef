package vet.inpulse.libcomm.core.device.module

/** A part of a device's features, reached through the device's interactor. */
interface DeviceModule
