/*
 * Builds PPG module state messages from the module's sampling rate and status streams and
 * publishes each one to the gRPC service's PPG state stream, logging it at verbose level. The call
 * suspends for as long as the combined stream keeps running.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsg
import vet.inpulse.core.acquisitionservice.models.PpgModuleStateMsgKt

// Combines sampling rate and status into one state message and publishes it to the service.
internal suspend fun collectPpgState(
    scope: CoroutineScope,
    module: PpgAcquisitionControllerModule,
    grpc: AcquisitionWebServerGrpc
) {
    // Nothing is emitted until both flows have produced a value; after that, every new value from
    // either flow is paired with the latest value of the other.
    combine(
        module.samplingRate,
        module.ppgStatusStream
    ) { fs, status ->
        PpgModuleStateMsgKt.Dsl._create(PpgModuleStateMsg.newBuilder()).apply {
            this.samplingRate = fs
            this.statusByte = status.value
        }._build()
    }.collect {
        grpc.service.ppgStateStream.emit(it)
        grpc.logger.v { "ppg state changed: $it" }
    }
}
