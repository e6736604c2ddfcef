/*
 * Wraps a service so invoking it with an EmptyMsg returns service.alertStateStream's Flow, element
 * type erased.
 */
package vet.inpulse.core.acquisitionservice.models

import kotlinx.coroutines.flow.Flow

internal class AlertStateStreamReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    operator fun invoke(msg: EmptyMsg): Flow<*> = service.alertStateStream(msg)
}
