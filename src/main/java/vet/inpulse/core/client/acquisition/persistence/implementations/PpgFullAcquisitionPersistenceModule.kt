/*
 * Records a device's PPG readings into a session's full PPG stream in batches. startRecording
 * unpacks the shared context and opens a writer whose header carries the device info and sampling
 * rate. It then maps each reading to a full sample and passes each batch to the writer, which
 * persists it and updates the repository.
 */
package vet.inpulse.core.client.acquisition.persistence.implementations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceModule
import vet.inpulse.core.client.persistence.streams.types.PpgStreamHeader
import vet.inpulse.libcomm.core.device.data.PpgData
import kotlin.time.Duration

internal class PpgFullAcquisitionPersistenceModule(
    private val context: AcquisitionPersistenceModuleContext,
    private val dataStream: Flow<PpgData>,
    private val samplingRate: Float,
    private val initialDelay: Duration
) : AcquisitionPersistenceModule {
    /**
     * Batch size uses the same formula. For example, 500 ms at 100.0 gives (500 + 2000) * 100 /
     * 1000 = 250 samples.
     */
    override suspend fun startRecording() {
        // Destructuring is positional, so these names bind to the context's first four components
        // in order: repository, batch timeout, session id, device info.
        val (
            clientDataRepository,
            batchTimeout,
            sessionUuid,
            inPulseDeviceInfo
        ) = context

        // Create the PPG full stream writer
        val ppgFullWriter = clientDataRepository.ppgFullStreamWriter(
            PpgStreamHeader(
                inPulseDeviceInfo,
                samplingRate = samplingRate
            ),
            sessionUuid
        )

        // Calculate samples per batch
        val samplesPerBatch = ((batchTimeout.inWholeMilliseconds + 2000) * samplingRate / 1000).toInt()

        // Collect and process PPG data in batches
        try {
            dataStream
                .map { it.toFullSample() }
                .collectBatched(
                    batchTimeout,
                    samplesPerBatch,
                    initialDelay,
                    false,
                    true
                ) { batch ->
                    // Persist the batch and update the recording in the repository
                    ppgFullWriter.writeSamplesAndUpdateRepository(
                        clientDataRepository,
                        batch,
                        sessionUuid
                    )
                }
        } finally {
            // Being in finally, this close also runs when collection throws or the recording
            // coroutine is cancelled.
            ppgFullWriter.close()
        }
    }
}
