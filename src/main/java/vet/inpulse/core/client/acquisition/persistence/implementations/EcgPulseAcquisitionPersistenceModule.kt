/*
 * Persists a flow of Long values into one ECG pulse stream. A single writer is opened before
 * collection begins and is shared by every batch that collectBatched emits. Each batch is written
 * together with a repository update, and the writer is closed in finally.
 */
package vet.inpulse.core.client.acquisition.persistence.implementations

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceModule
import vet.inpulse.core.client.persistence.streams.types.EcgPulseStreamHeader
import vet.inpulse.shared.all.log.log

class EcgPulseAcquisitionPersistenceModule(
    private val context: AcquisitionPersistenceModuleContext,
    private val dataStream: Flow<Long>,
    private val initialDelay: Duration,
) : AcquisitionPersistenceModule {

    override suspend fun startRecording() {

        val (repo, savePeriod, recordId, deviceInfo) = context

        val writer = repo.ecgPulseStreamWriter(
            EcgPulseStreamHeader(device = deviceInfo),
            recordId
        )

        // Converts to Int before integer division, so the result truncates: a 10 s save period
        // gives 10000 / 120 = 83 values per batch.
        val sampleCount = savePeriod.inWholeMilliseconds.toInt() / 120

        try {
            dataStream.collectBatched(
                savePeriod,
                sampleCount,
                initialDelay,
                false,
                true,
            ) { workingStream ->

                logger.log { "appending ${workingStream.size} elements to stream" }

                writer.writeSamplesAndUpdateRepository(repo, workingStream, recordId)
            }
        } finally {
            // Closes the writer even if collection throws or the coroutine is cancelled.
            writer.close()
        }
    }
}
