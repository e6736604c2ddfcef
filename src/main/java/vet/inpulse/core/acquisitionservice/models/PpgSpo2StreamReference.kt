/*
 * Holds a service and, when invoked with an EmptyMsg, returns service.ppgSpo2Stream's Flow as
 * Flow<*>.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class PpgSpo2StreamReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.ppgSpo2Stream(msg)
}
