/*
 * Wraps a service; invoking with an EmptyMsg returns service.nibpHistory's Flow without its
 * element type.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class NibpHistoryReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.nibpHistory(msg)
}
