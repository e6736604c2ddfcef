/*
 * A device feature that switches the device into bootloader mode.
 */
package vet.inpulse.libcomm.core.device.module

interface BootloaderModule : DeviceModule {
    suspend fun goToBootloaderMode(): Result<Boolean>
}
