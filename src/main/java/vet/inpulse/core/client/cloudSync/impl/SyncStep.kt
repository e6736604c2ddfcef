/*
 * Runs one record-data synchronization step. The sync routine gets the server response, the local
 * headers from the guide and the manager's four element adapters. After it finishes, the shared
 * step counter advances and a progress event is sent.
 */
package vet.inpulse.core.client.cloudSync.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

import kotlinx.atomicfu.AtomicInt

import vet.inpulse.core.client.cloudSync.SynchronizationProgress
import vet.inpulse.core.models.cloud.RecordDataSyncResponse

private suspend fun CoroutineScope.syncStep(
    syncGuide: SyncGuide,
    toSync: RecordDataSyncResponse,
    channel: ProducerScope<SynchronizationProgress>,
    totalSyncSteps: Int,
    impl: SyncManagerImpl,
    currentStepDelegate: AtomicInt
) {
    // Step counter shared with the enclosing synchronization flow
    var currentStep: Int by currentStepDelegate
    val element = syncRecordData(toSync,
        syncGuide.localRecordDataHeaders,
        impl::syncElementUpdate,
        impl::syncElementLoad,
        impl::syncElementSend,
        impl::syncElementRetrieve)
    // Reads and writes go through the shared AtomicInt, so with 3 of 10 steps done this reports
    // Step(4, 10, element).
    currentStep += 1
    channel.send(SynchronizationProgress.Step(currentStep, totalSyncSteps, element))
}
