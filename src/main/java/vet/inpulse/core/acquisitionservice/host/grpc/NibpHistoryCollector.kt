/*
 * Pushes each NibpHistoryMsg it receives into the gRPC service's nibpHistory stream unchanged,
 * suspending until that emit returns.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.NibpHistoryMsg

internal class NibpHistoryCollector(private val grpc: AcquisitionWebServerGrpc) : FlowCollector<NibpHistoryMsg> {
    override suspend fun emit(value: NibpHistoryMsg) {
        grpc.service.nibpHistory.emit(value)
    }
}
