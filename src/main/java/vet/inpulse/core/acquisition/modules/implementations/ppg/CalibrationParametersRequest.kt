/*
 * Asks the PPG parameters provider for calibration parameters matching the controller's current
 * device type and firmware version. The result may be null.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.PpgParametersProvider
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters

internal class CalibrationParametersRequest(
    private val ppgParametersProvider: PpgParametersProvider,
    private val impl: PpgAcquisitionControllerModuleImpl
) {
    suspend fun invoke(): PpgCalibrationParameters? {
        return ppgParametersProvider.getPpgCalibrationParameters(
            impl.deviceType,
            impl.firmwareVersion
        )
    }
}
