/*
 * Mirrors the device's battery readings into a state flow of battery models, collecting from
 * construction onward in the given scope. Normal readings are converted and published at once.
 * Unknown readings only clear the state after a run of them. Collectors see null until the first
 * Normal reading.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vet.inpulse.core.acquisition.modules.BatteryAcquisitionControllerModule
import vet.inpulse.core.models.model.BatteryInfoModel
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.module.BatteryModule

class BatteryAcquisitionControllerModuleImpl(
    scope: CoroutineScope,
    device: BatteryModule
) : BatteryAcquisitionControllerModule {
    override val deviceBatteryStream: MutableStateFlow<BatteryInfoModel?> =
        MutableStateFlow(null)

    init {
        scope.launch {
            // Kept inside the coroutine, so the count belongs to this one collection and carries
            // across emissions.
            var consecutiveMeasurementFails = 0
            device.batteryStream().collect { data ->
                when (data) {
                    BatteryInfo.Unknown -> {
                        consecutiveMeasurementFails++
                        // If we measure unknown data 3 times in a row, we clear the battery info
                        if (consecutiveMeasurementFails > 2) {
                            deviceBatteryStream.update { null }
                        }
                    }

                    is BatteryInfo.Normal -> {
                        // Any Normal reading ends the run, so isolated Unknown readings between
                        // good ones never clear the state.
                        consecutiveMeasurementFails = 0
                        deviceBatteryStream.update { data.toModel() }
                    }
                }
            }
        }
    }
}
