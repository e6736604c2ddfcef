package vet.inpulse.libcomm.core.device.module

/** A device whose ECG can also be taken by touching its pads. */
interface EcgTouchingPadsModule : DeviceModule {
    suspend fun setPadsActive(active: Boolean): Result<Boolean>
}
