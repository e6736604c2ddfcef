/*
 * Pushes each battery message into the gRPC service's batteryStream, suspending the upstream flow
 * until that emit returns.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.BatteryDataMsg

internal class ConfigureBatteryCollector(
    private val grpc: AcquisitionWebServerGrpc
) : FlowCollector<BatteryDataMsg> {
    override suspend fun emit(value: BatteryDataMsg) {
        grpc.service.batteryStream.emit(value)
    }
}
