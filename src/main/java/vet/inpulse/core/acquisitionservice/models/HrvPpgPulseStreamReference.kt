/*
 * Wraps one AcquisitionServiceCoroutineImplBase instance as a function from EmptyMsg to Flow<*>
 * that calls its hrvPpgPulseStream method.
 */
package vet.inpulse.core.acquisitionservice.models

/**
 * Reference to the hrvPpgPulseStream method of [AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase].
 */
internal class HrvPpgPulseStreamReference internal constructor(
    private val receiver: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase,
) : (vet.inpulse.core.acquisitionservice.models.EmptyMsg) -> kotlinx.coroutines.flow.Flow<*> {
    /**
     * Each call forwards the request to the receiver fixed at construction, and the element type
     * is visible only as Flow<*>.
     */
    override fun invoke(request: vet.inpulse.core.acquisitionservice.models.EmptyMsg): kotlinx.coroutines.flow.Flow<*> {
        return receiver.hrvPpgPulseStream(request)
    }
}
