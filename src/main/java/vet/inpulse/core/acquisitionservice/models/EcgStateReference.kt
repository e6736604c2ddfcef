/*
 * Forwards an EmptyMsg to service.ecgState when invoked and returns the resulting Flow as Flow<*>.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class EcgStateReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.ecgState(msg)
}
