/*
 * Clamps each device temperature reading so neither channel goes below zero, then holds the latest
 * reading as a StateFlow that starts collecting at once in the given scope and begins empty.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import vet.inpulse.core.acquisition.modules.TemperatureAcquisitionControllerModule
import vet.inpulse.libcomm.core.device.data.TemperatureData
import vet.inpulse.libcomm.core.device.module.TemperatureModule

class TemperatureAcquisitionControllerModuleImpl(
    scope: CoroutineScope,
    device: TemperatureModule,
) : TemperatureAcquisitionControllerModule {

    override val temperatureSampleStream: StateFlow<TemperatureData> = device.temperatureStream()
        .map { t ->
            val t1 = t.t1?.coerceAtLeast(0f)
            val t2 = t.t2?.coerceAtLeast(0f)

            t.copy(t1 = t1, t2 = t2)
        }
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            TemperatureData.empty(),
        )
}
