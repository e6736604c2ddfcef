/*
 * Invoking this wrapper with an EmptyMsg hands it to service.deviceConnectionState and returns
 * that Flow as Flow<*>.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class DeviceConnectionStateReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.deviceConnectionState(msg)
}
