/*
 * Adapts one AcquisitionServiceCoroutineImplBase instance to the function type (EmptyMsg) ->
 * Flow<*>, so that its hrvEcgCardiacFrequencyStream method can be passed as an ordinary function
 * value.
 */
package vet.inpulse.core.acquisitionservice.models

/**
 * Reference to the hrvEcgCardiacFrequencyStream method of [AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase].
 */
internal class HrvEcgCardiacFrequencyStreamReference internal constructor(
    private val receiver: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase,
) : (vet.inpulse.core.acquisitionservice.models.EmptyMsg) -> kotlinx.coroutines.flow.Flow<*> {
    /**
     * Holds no state besides the receiver. Each call forwards the request and returns that
     * method's flow unchanged, typed only as Flow<*>.
     */
    override fun invoke(request: vet.inpulse.core.acquisitionservice.models.EmptyMsg): kotlinx.coroutines.flow.Flow<*> {
        return receiver.hrvEcgCardiacFrequencyStream(request)
    }
}
