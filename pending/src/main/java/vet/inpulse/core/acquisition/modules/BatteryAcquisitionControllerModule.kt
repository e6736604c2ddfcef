package vet.inpulse.core.acquisition.modules

import kotlinx.coroutines.flow.StateFlow

/**
 * A StateFlow, so new collectors get the latest battery state at once.
 */
interface BatteryAcquisitionControllerModule: AcquisitionControllerModule {
    val deviceBatteryStream: StateFlow<*>
}
