/*
 * Works like HrvEcgStreamCollector but forwards each PPG-derived reading unchanged to the gRPC
 * service's hrvPpgStream.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.TimedIntMsg

internal class HrvPpgStreamCollector(
    private val grpc: AcquisitionWebServerGrpc
) : FlowCollector<TimedIntMsg> {
    override suspend fun emit(value: TimedIntMsg) {
        grpc.service.hrvPpgStream.emit(value)
    }
}
