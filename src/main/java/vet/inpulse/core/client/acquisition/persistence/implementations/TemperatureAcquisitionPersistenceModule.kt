package vet.inpulse.core.client.acquisition.persistence.implementations

import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceModule
import vet.inpulse.core.client.persistence.streams.types.TempStreamHeader
import vet.inpulse.core.models.streams.TempSample
import vet.inpulse.libcomm.core.device.data.TemperatureData

/**
 * A class responsible for handling the acquisition persistence of temperature data.
 *
 * @param dataStream The stream of raw temperature data samples.
 * @param initialDelay Initial delay before starting the persistence process.
 * @param context The shared context [AcquisitionPersistenceModuleContext] containing the necessary components for persistence.
 */
class TemperatureAcquisitionPersistenceModule(
    private val context: AcquisitionPersistenceModuleContext,
    private val dataStream: Flow<TemperatureData>,
    private val initialDelay: Duration,
) : AcquisitionPersistenceModule {

    override suspend fun startRecording() {
        // Destructuring is positional, so reordering the context's properties would silently swap
        // these values.
        val (dataRepository, bufferDuration, activeSessionId, deviceInfo) = context
        val tempStreamWriter = dataRepository.tempStreamWriter(TempStreamHeader(deviceInfo), activeSessionId)
        // Two samples per second of buffered time
        val bufferSize = (bufferDuration.inWholeMilliseconds.toFloat() * 2 / 1000).toInt()
        // Packets with neither channel are dropped; a missing single channel is stored as 0, so 0
        // can mean no reading. For example, a 5-second bufferDuration gives a bufferSize of 10.
        try {
            dataStream
                .filter { packet -> packet.t1 != null || packet.t2 != null }
                .map { packet ->
                    TempSample(packet.timestamp, packet.t1 ?: 0f, packet.t2 ?: 0f)
                }.collectBatched(
                    bufferDuration, bufferSize, initialDelay,
                    false,
                    true
                ) { batch ->
                    if (batch.isNotEmpty()) {
                        // Empty batches are skipped, and writes run on Dispatchers.IO so blocking file
                        // work stays off the collecting dispatcher.
                        withContext(Dispatchers.IO) {
                            tempStreamWriter.writeSamplesAndUpdateRepository(dataRepository, batch, activeSessionId)
                        }
                    }
                }
        } finally {
            tempStreamWriter.close()
        }
    }
}
