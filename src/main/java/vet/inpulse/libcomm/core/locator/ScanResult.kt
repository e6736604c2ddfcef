package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.io.IOOperator

/**
 * Sealed, so a when over results must cover both Complete and Partial.
 */
sealed class ScanResult {
    /**
     * Scan produced a complete device.
     */
    data class Complete(val device: Device) : ScanResult()

    /**
     * Scan found an interface whose info does not yet form a complete device.
     */
    data class Partial(
        val ioOperator: IOOperator,
        val info: DeviceInterfaceInfo
    ) : ScanResult()
}
