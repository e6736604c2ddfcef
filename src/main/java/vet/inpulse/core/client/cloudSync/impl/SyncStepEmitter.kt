package vet.inpulse.core.client.cloudSync.impl

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.cloudSync.SyncElement
import vet.inpulse.core.client.cloudSync.SynchronizationProgress

/**
 * FlowCollector that counts each synced element and reports it as a progress step to the channel.
 */
internal class SyncStepEmitter(
    private val channel: ProducerScope<SynchronizationProgress>,
    private val totalSyncSteps: Int,
    // getter and setter of the shared step counter
    private val currentStep: () -> Int,
    private val setCurrentStep: (Int) -> Unit,
) : FlowCollector<SyncElement> {

    override suspend fun emit(value: SyncElement) {
        // The increment comes before sending, so the first element reports step 1.
        setCurrentStep(currentStep() + 1)
        // With totalSyncSteps 10, the third element sends Step(3, 10, value). send suspends while
        // the channel is full, which holds back collection.
        channel.send(SynchronizationProgress.Step(currentStep(), totalSyncSteps, value))
    }
}
