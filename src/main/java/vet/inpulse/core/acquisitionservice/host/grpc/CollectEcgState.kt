/*
 * Publishes ECG module state to the gRPC service by merging sampling rate and lead-off bits into
 * one message that EcgStateCollector emits.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule
import vet.inpulse.core.acquisitionservice.models.ecgModuleStateMsg

internal suspend fun CoroutineScope.collectEcgState(
    module: EcgAcquisitionControllerModule,
    grpc: AcquisitionWebServerGrpc
) {
    // combine waits until both streams have produced a value, then sends a fresh message whenever
    // either one changes.
    combine(
        module.samplingRate,
        module.ecgLeadOffStream
    ) { samplingRate, leadOffBits ->
        ecgModuleStateMsg {
            this.samplingRate = samplingRate
            this.leadOffBits = leadOffBits.leadOffBits
        }
    }.collect(EcgStateCollector(grpc))
}
