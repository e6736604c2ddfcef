/*
 * Lists the progress events a sync flow can emit: planning, per-element steps, crash, completion,
 * unauthorized access or interruption.
 */
package vet.inpulse.core.client.cloudSync

sealed interface SynchronizationProgress {
    data object CalculatingWhatToSync : SynchronizationProgress
    /**
     * Pairs a position out of totalSteps with the SyncElement result for that step.
     */
    data class Step(
        val currentStep: Int,
        val totalSteps: Int,
        val element: SyncElement,
    ) : SynchronizationProgress

    data class Crashed(val error: Throwable) : SynchronizationProgress
    data object Completed : SynchronizationProgress

    data object Unauthorized : SynchronizationProgress
    data object Interrupted : SynchronizationProgress
}
