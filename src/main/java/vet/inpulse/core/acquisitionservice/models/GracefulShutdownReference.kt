/*
 * Invoking with an EmptyMsg calls service.gracefulShutdown and returns its Flow, element type
 * erased to a star.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class GracefulShutdownReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.gracefulShutdown(msg)
}
