/*
 * Forwards an EmptyMsg to service.nibpState on invocation and returns that Flow with its element
 * type erased.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class NibpStateReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.nibpState(msg)
}
