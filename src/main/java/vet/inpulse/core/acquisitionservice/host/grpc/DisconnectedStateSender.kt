/*
 * Logs, then publishes a disconnected connection-state message on the service's connection-state
 * stream.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt
import vet.inpulse.core.acquisitionservice.models.deviceConnectionStateMsg

internal suspend fun sendDisconnectedState(grpc: AcquisitionWebServerGrpc) {
    grpc.logger.i(SendingDisconnectLog)
    // The message carries only the empty disconnected case, with no other fields set.
    grpc.service.deviceConnectionState.emit(
        deviceConnectionStateMsg {
            disconnected = DeviceConnectionStateMsgKt.disconnected { }
        }
    )
}
