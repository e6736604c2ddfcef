/*
 * Pushes each alert-state message into the gRPC service's alertStateStream, suspending the
 * upstream flow until that emit returns.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.AlertStateMsg

internal class ConfigureAlertCollector(
    private val grpc: AcquisitionWebServerGrpc
) : FlowCollector<AlertStateMsg> {
    override suspend fun emit(value: AlertStateMsg) {
        grpc.service.alertStateStream.emit(value)
    }
}
