/*
 * Invoking this wrapper with an EmptyMsg delegates to service.ppgPerfusionIndexStream and returns
 * the Flow without its element type.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class PpgPerfusionIndexStreamReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.ppgPerfusionIndexStream(msg)
}
