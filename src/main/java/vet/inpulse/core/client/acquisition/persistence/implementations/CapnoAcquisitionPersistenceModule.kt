/*
 * Once per second this reads the latest inspired CO2, end-tidal CO2 and respiration rate values
 * and builds a capno sample only when all three are present. It then groups the samples into
 * batches and writes each non-empty batch through a stream writer tied to the context's repository
 * and uuid. The writer is opened first and closed when recording ends, whether it ends normally or
 * by failure.
 */
package vet.inpulse.core.client.acquisition.persistence.implementations

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.datetime.Clock
import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceModule
import vet.inpulse.core.client.persistence.streams.types.CapnoStreamHeader
import vet.inpulse.core.models.streams.CapnoSample
import vet.inpulse.libcomm.core.util.timeInterval

class CapnoAcquisitionPersistenceModule(
    private val context: AcquisitionPersistenceModuleContext,
    private val ico2Stream: StateFlow<Int?>,
    private val etco2Stream: StateFlow<Int?>,
    private val respRateStream: StateFlow<Int?>,
    private val initialDelay: Duration,
) : AcquisitionPersistenceModule {
    override suspend fun startRecording() {
        // Destructuring is positional, so the order of the context's components decides which
        // value lands in each name.
        val (repository, batchDuration, uuid, deviceInfo) = context

        val writer = repository.capnoStreamWriter(CapnoStreamHeader(deviceInfo), uuid)
        try {

        // Integer division, so 60000 ms gives 500, and a duration below 120 ms gives 0.
        val batchSize = batchDuration.inWholeMilliseconds.toInt() / 120
        val timeIntervalFlow = timeInterval(1.toDuration(DurationUnit.SECONDS))

        // Samples are only emitted once all three streams have a value
        timeIntervalFlow.mapNotNull {
            // The timestamp is the wall-clock time of the tick, taken before the three values are
            // read.
            val timestamp = Clock.System.now().toEpochMilliseconds()
            val ico2 = ico2Stream.value
            val etco2 = etco2Stream.value
            val respRate = respRateStream.value
            if (ico2 != null && etco2 != null && respRate != null) {
                CapnoSample(
                    timestamp = timestamp,
                    inspiredCO2 = ico2,
                    etCO2 = etco2,
                    respRate = respRate,
                )
            } else {
                null
            }
        }.collectBatched(
            batchDuration,
            batchSize,
            initialDelay,
            false,
            true,
        ) { samples ->
            if (samples.isNotEmpty()) {
                writer.writeSamplesAndUpdateRepository(repository, samples, uuid)
            }
        }
        } finally {
            // Runs on normal completion, exception or coroutine cancellation, so the writer is
            // released in every case.
            writer.close()
        }
    }
}
