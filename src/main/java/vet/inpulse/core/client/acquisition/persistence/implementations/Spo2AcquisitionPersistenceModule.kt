/*
 * Records a flow of Spo2Sample values for one recording in the same shape as the PPG pulse module:
 * a Spo2 stream writer is opened with a device info header, the flow is grouped into batches of at
 * most maxSize, and each non-empty batch is written and the repository updated, all within one
 * suspending startRecording call.
 */
package vet.inpulse.core.client.acquisition.persistence.implementations

import kotlin.time.Duration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext


import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceModule
import vet.inpulse.core.client.persistence.streams.types.Spo2StreamHeader
import vet.inpulse.core.models.streams.Spo2Sample

class Spo2AcquisitionPersistenceModule(
    private val context: AcquisitionPersistenceModuleContext,
    private val dataStream: Flow<Spo2Sample>,
    private val initialDelay: Duration
) : AcquisitionPersistenceModule {

    override suspend fun startRecording() {
        val (dataRepository, duration, recordingUUID, deviceInfo) = context
        // create stream writer
        val streamWriter = dataRepository.spo2StreamWriter(Spo2StreamHeader(device = deviceInfo), recordingUUID)
        // upper bound of samples per batch, derived from the batch duration
        val maxSize = duration.inWholeMilliseconds.toInt() / 120
        try {
            dataStream.collectBatched(
                duration,
                maxSize,
                this@Spo2AcquisitionPersistenceModule.initialDelay,
                false,
                true
            ) { spo2DetailedSamples ->
                if (spo2DetailedSamples.isNotEmpty()) {
                    // The write runs on the Default dispatcher, and the batch lambda suspends
                    // until the write has finished.
                    withContext(Dispatchers.Default) {
                        streamWriter.writeSamplesAndUpdateRepository(dataRepository, spo2DetailedSamples, recordingUUID)
                    }
                }
            }
        } finally {
            // This runs on normal completion, on failure and on cancellation, so the writer is not
            // left open.
            streamWriter.close()
        }
    }
}
