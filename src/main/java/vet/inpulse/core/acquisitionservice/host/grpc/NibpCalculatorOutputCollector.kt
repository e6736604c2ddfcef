/*
 * Forwards each NIBP calculator output message unchanged to the nibpResultsStream of the wrapped
 * service, reading grpc.service anew on every emit.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg

internal class NibpCalculatorOutputCollector(
    private val grpc: AcquisitionWebServerGrpc,
) : FlowCollector<NibpCalculatorOutputMsg> {
    override suspend fun emit(value: NibpCalculatorOutputMsg) {
        grpc.service.nibpResultsStream.emit(value)
    }
}
