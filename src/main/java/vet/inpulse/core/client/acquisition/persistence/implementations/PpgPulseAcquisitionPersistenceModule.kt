/*
 * Records a flow of Long PPG pulse values for one recording: startRecording opens a PPG pulse
 * stream writer headed with the device info, batches the flow through collectBatched, and hands
 * each non-empty batch to the writer to store and update the repository. It suspends for as long
 * as the flow is being collected.
 */
package vet.inpulse.core.client.acquisition.persistence.implementations

import kotlin.time.Duration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext


import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceModule
import vet.inpulse.core.client.persistence.streams.types.PpgPulseStreamHeader

class PpgPulseAcquisitionPersistenceModule(
    private val context: AcquisitionPersistenceModuleContext,
    private val dataStream: Flow<Long>,
    private val initialDelay: Duration
) : AcquisitionPersistenceModule {

    override suspend fun startRecording() {
        // Destructuring is positional, so these names follow the component order of the context,
        // not its property names.
        val (dataRepository, duration, recordingUUID, deviceInfo) = context
        // create stream writer
        val streamWriter = dataRepository.ppgPulseStreamWriter(PpgPulseStreamHeader(device = deviceInfo), recordingUUID)
        // upper bound of samples per batch, derived from the batch duration
        val maxSize = duration.inWholeMilliseconds.toInt() / 120
        try {
            dataStream.collectBatched(
                duration,
                maxSize,
                this@PpgPulseAcquisitionPersistenceModule.initialDelay,
                false,
                true
            ) { batchedPpgPulseSamples ->
                if (batchedPpgPulseSamples.isNotEmpty()) {
                    withContext(Dispatchers.Default) {
                        streamWriter.writeSamplesAndUpdateRepository(dataRepository, batchedPpgPulseSamples, recordingUUID)
                    }
                }
            }
        } finally {
            streamWriter.close()
        }
    }
}
