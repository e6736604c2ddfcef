/*
 * Passes each ECG-derived HRV reading unchanged to the gRPC service's hrvEcgStream, suspending for
 * as long as that flow's emit does.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.TimedIntMsg

internal class HrvEcgStreamCollector(
    private val grpc: AcquisitionWebServerGrpc
) : FlowCollector<TimedIntMsg> {
    override suspend fun emit(value: TimedIntMsg) {
        grpc.service.hrvEcgStream.emit(value)
    }
}
