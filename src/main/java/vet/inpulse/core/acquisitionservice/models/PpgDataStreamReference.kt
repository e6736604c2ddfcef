/*
 * Calling it with an EmptyMsg returns service.ppgDataStream's Flow, exposed as Flow<*> to the
 * caller.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class PpgDataStreamReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.ppgDataStream(msg)
}
