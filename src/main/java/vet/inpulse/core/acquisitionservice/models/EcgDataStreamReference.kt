/*
 * Calling it with an EmptyMsg returns the Flow from service.ecgDataStream, with its element type
 * hidden.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class EcgDataStreamReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.ecgDataStream(msg)
}
