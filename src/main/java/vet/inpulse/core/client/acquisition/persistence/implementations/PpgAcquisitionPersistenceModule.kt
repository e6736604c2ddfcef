package vet.inpulse.core.client.acquisition.persistence.implementations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceModule
import vet.inpulse.core.client.persistence.streams.types.PpgStreamHeader
import vet.inpulse.core.models.streams.PpgSample
import vet.inpulse.libcomm.core.device.data.PpgData
import kotlin.time.Duration

/**
 * Records one session's PPG data, keeping only each reading's red and infrared values as a
 * PpgSample.
 */
internal class PpgAcquisitionPersistenceModule(
    private val context: AcquisitionPersistenceModuleContext,
    private val dataStream: Flow<PpgData>,
    private val samplingRate: Float,
    private val initialDelay: Duration
) : AcquisitionPersistenceModule {
    /**
     * Batch size is (batchTimeout in ms + 2000) times samplingRate / 1000, truncated by toInt. For
     * example, 1000 ms at 50.0 gives 150. Each call creates a new writer.
     */
    override suspend fun startRecording() {
        // Destructuring is positional, so it follows the order of the context's components, not
        // these names.
        val (
            clientDataRepository,
            batchTimeout,
            sessionUuid,
            inPulseDeviceInfo
        ) = context

        // Create the PPG stream writer
        val ppgWriter = clientDataRepository.ppgStreamWriter(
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
                .map { PpgSample(it.red, it.infrared) }
                .collectBatched(
                    batchTimeout,
                    samplesPerBatch,
                    initialDelay,
                    false,
                    true
                ) { batch ->
                    // Persist the batch and update the recording in the repository
                    ppgWriter.writeSamplesAndUpdateRepository(
                        clientDataRepository,
                        batch,
                        sessionUuid
                    )
                }
        } finally {
            ppgWriter.close()
        }
    }
}
