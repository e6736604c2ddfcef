/*
 * Calling this object with an EmptyMsg forwards to service.batteryStream and returns that Flow as
 * Flow<*>.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class BatteryStreamReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.batteryStream(msg)
}
