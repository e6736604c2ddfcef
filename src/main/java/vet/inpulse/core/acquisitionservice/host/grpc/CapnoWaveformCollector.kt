/*
 * Wraps each CO2 waveform sample from the module in a message and emits it to the gRPC service's
 * capnoCo2Stream.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.map
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule
import vet.inpulse.core.acquisitionservice.models.capnoCO2Msg

internal suspend fun capnoWaveformCollector(
    module: CapnoAcquisitionControllerModule, grpc: AcquisitionWebServerGrpc
) {
    // Each sample maps to exactly one message, keeping upstream order.
    module.co2Waveform.map { value ->
        capnoCO2Msg {
            co2 = value
        }
    }.collect {
        grpc.service.capnoCo2Stream.emit(it)
    }
}
