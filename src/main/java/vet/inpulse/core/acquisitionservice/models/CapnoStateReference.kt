/*
 * Holds a service and, when invoked with an EmptyMsg, returns service.capnoState's Flow untyped.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class CapnoStateReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.capnoState(msg)
}
