/*
 * Calling this object with an EmptyMsg delegates to service.nibpOnlineDataStream and passes back
 * that Flow as Flow<*>.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class NibpOnlineDataStreamReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.nibpOnlineDataStream(msg)
}
