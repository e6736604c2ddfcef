/*
 * Reports whether the recording job is active and cancels it, suspending until its children
 * finish.
 */
package vet.inpulse.core.client.acquisition.persistence

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

class AcquisitionPersistenceHandler(private val job: Job) {
    fun isRecording(): Boolean {
        return job.isActive
    }

    suspend fun stopRecording() {
        job.cancelAndJoin()
    }
}
