/*
 * Declares a controller module that publishes the device's battery info as a state flow, which may
 * hold null.
 */
package vet.inpulse.core.acquisition.modules

import kotlinx.coroutines.flow.StateFlow
import vet.inpulse.core.models.model.BatteryInfoModel

interface BatteryAcquisitionControllerModule: AcquisitionControllerModule {
    val deviceBatteryStream: StateFlow<BatteryInfoModel?>
}
