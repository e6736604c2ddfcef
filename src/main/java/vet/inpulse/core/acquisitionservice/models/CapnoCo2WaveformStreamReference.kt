/*
 * Invoking with an EmptyMsg delegates to service.capnoCO2WaveformStream, exposing the resulting
 * Flow without its element type.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class CapnoCo2WaveformStreamReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.capnoCO2WaveformStream(msg)
}
