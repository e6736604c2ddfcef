/*
 * Declares a module that exposes alert state and per-type alert settings, plus a factory that
 * builds the implementation from the other controller modules in a list. The factory takes the
 * vital-sign streams from those modules and passes them, with the given scope, to
 * AlertAcquisitionControllerModuleImpl. Any module kind missing from the list supplies an empty
 * flow instead.
 */
package vet.inpulse.core.acquisition.modules

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertConfiguration
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertState
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionConfigurationAlertType
import vet.inpulse.core.acquisition.modules.implementations.alerts.AlertAcquisitionControllerModuleImpl
import vet.inpulse.core.models.model.NibpCalculatorOutput

interface AlertAcquisitionControllerModule: AcquisitionControllerModule {
    val alertState: StateFlow<AcquisitionAlertState>
    /**
     * Declared as var, so callers assign a whole new map rather than changing entries in place.
     */
    var alertConfig: Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>

    companion object {
        fun fromControllers(
            scope: CoroutineScope,
            controllers: List<AcquisitionControllerModule>
        ): AlertAcquisitionControllerModule {
            // If the list holds several modules of one kind, only the first is used.
            val hrvModule = controllers.filterIsInstance<HrvAcquisitionControllerModule>().firstOrNull()
            val ppgModule = controllers.filterIsInstance<PpgAcquisitionControllerModule>().firstOrNull()
            val nibpModule = controllers.filterIsInstance<NibpAcquisitionControllerModule>().firstOrNull()
            val temperatureModule = controllers.filterIsInstance<TemperatureAcquisitionControllerModule>().firstOrNull()


            return AlertAcquisitionControllerModuleImpl(
                scope,
                heartRateStream = hrvModule?.ecgCardiacFrequencyStream?.map { it.value }
                    ?: emptyFlow(),
                ppgPulseStream = hrvModule?.ppgPulseFrequencyStream?.map { it.value }
                    ?: emptyFlow(),
                spo2Stream = ppgModule?.spo2Stream ?: emptyFlow(),
                nibpStream = nibpModule?.nibpResultStream?.filterIsInstance<NibpCalculatorOutput.Success>()
                    ?: emptyFlow(),
                temperatureStream = temperatureModule?.temperatureSampleStream ?: emptyFlow()
            )
        }
    }
}
