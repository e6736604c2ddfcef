/*
 * Wraps every SpO2 reading from the PPG module in a message and pushes it onto the service's SpO2
 * stream, in the order the readings arrive. The call suspends until the module's stream completes.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import vet.inpulse.core.acquisitionservice.models.Spo2Msg
import vet.inpulse.core.acquisitionservice.models.Spo2MsgKt

internal suspend fun collectSpo2(
    scope: CoroutineScope,
    module: PpgAcquisitionControllerModule,
    grpc: AcquisitionWebServerGrpc
) {
    module.spo2Stream.collect { spo2 ->
        grpc.service.ppgSpo2Stream.emit(
            Spo2MsgKt.Dsl._create(Spo2Msg.newBuilder()).apply {
                // The reading is converted with toFloat because the message field is set from a
                // Float.
                this.value = spo2.toFloat()
            }._build()
        )
    }
}
