/*
 * Returns the same cached calibration parameter set for every device type and firmware version,
 * and its synchronize does nothing.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg.calibration

import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters

object ManualTuningPpgParametersProvider: PpgParametersProvider{
    /**
     * A public var, so anything assigned here is returned by every later call.
     */
    var cache = PpgParametersProvider.getDefaultCalibrationParametersV2()
    override suspend fun getPpgCalibrationParameters(
        deviceType: DeviceType,
        firmwareVersion: Int
    ): PpgCalibrationParameters {
        return cache
    }

    override suspend fun synchronize(url: String) { }
}
