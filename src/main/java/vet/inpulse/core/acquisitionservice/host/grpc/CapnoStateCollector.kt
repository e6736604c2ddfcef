/*
 * Merges the module's five capnography flows into state messages and emits each one to the gRPC
 * service's capnoState stream.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.combine
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule
import vet.inpulse.core.acquisitionservice.models.capnoStateMsg

internal suspend fun capnoStateCollector(
    module: CapnoAcquisitionControllerModule,
    grpc: AcquisitionWebServerGrpc
) {
    // Nothing is emitted until all five flows have emitted once; after that, each change resends
    // the latest values.
    combine(
        module.capnoState,
        module.capnoControlState,
        module.etcO2,
        module.inspiredCO2,
        module.respirationRate,
    ) { state, controlState, etCO2, iCO2, respirationRate ->
        capnoStateMsg {
            // A null state or control state is sent as 0.
            stateByte = state?.value ?: 0
            controlStateByte = controlState?.value ?: 0
            // Optional readings are only set when available
            etCO2?.let { etco2 = it }
            iCO2?.let { ico2 = it }
            respirationRate?.let { respRate = it }
        }
    }.collect {
        grpc.service.capnoState.emit(it)
    }
}
