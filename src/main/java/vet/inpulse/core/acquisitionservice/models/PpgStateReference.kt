/*
 * Invoking with an EmptyMsg calls service.ppgState and hands back its Flow, element type erased to
 * a star.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class PpgStateReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.ppgState(msg)
}
