/*
 * Invoking with an EmptyMsg returns the Flow produced by service.nibpResults, typed only as
 * Flow<*>.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class NibpResultsReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.nibpResults(msg)
}
