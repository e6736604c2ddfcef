/*
 * Calling this object with an EmptyMsg delegates to service.temperatureDataStream and returns that
 * Flow as Flow<*>.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class TemperatureDataStreamReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.temperatureDataStream(msg)
}
