/*
 * Flashes a firmware file for a version and device type, reporting progress as a flow of
 * OtaStatus.
 */
package vet.inpulse.libcomm.core.device.module

import java.io.File
import kotlinx.coroutines.flow.Flow
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.firmware.OtaStatus

interface OtaModule : DeviceModule {
    fun flashFirmwareOta(firmwareFile: File, versionNumber: Int, deviceType: DeviceType) : Flow<OtaStatus>
}
