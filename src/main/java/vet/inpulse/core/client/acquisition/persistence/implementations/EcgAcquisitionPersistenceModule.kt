/*
 * Persists ECG samples by splitting the incoming flow into sub-flows with windowOnSampleGap and
 * writing each sub-flow to its own ECG stream writer on the IO dispatcher. Within a sub-flow,
 * collectBatched groups samples using the save period and a sample count derived from the sampling
 * rate, and each batch is written with a repository update. Because withContext suspends until its
 * launched child completes, sub-flows are written one after another, not in parallel.
 */
package vet.inpulse.core.client.acquisition.persistence.implementations

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.core.acquisition.windowOnSampleGap
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceModule
import vet.inpulse.core.client.persistence.streams.types.EcgStreamHeader
import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.shared.all.models.EcgLeadData

class EcgAcquisitionPersistenceModule(
    private val context: AcquisitionPersistenceModuleContext,
    private val dataStream: Flow<EcgData>,
    private val numChannels: Int,
    private val samplingRate: Float,
    private val initialDelay: Duration,
) : AcquisitionPersistenceModule {

    override suspend fun startRecording() {

        // Destructuring is positional, so this relies on the context's component order being
        // repository, save period, record id, device info.
        val (repo, savePeriod, recordId, deviceInfo) = context

        val header = EcgStreamHeader(
            device = deviceInfo,
            channels = numChannels,
            samplingRate = samplingRate
        )

        // samples for one save period plus a two-second margin
        val numSamplesPerWindow = ((savePeriod.inWholeMilliseconds + 2000) * samplingRate / 1000).toInt()

        // Each batch may hold one save period plus two seconds of samples: for a 10 s period at
        // 250 Hz, (10000 + 2000) * 250 / 1000 = 3000.
        dataStream.windowOnSampleGap().collect { workingStream ->
            withContext(Dispatchers.IO) {
                launch {
                    // A new writer is opened for every sub-flow, all sharing the same header and
                    // record id.
                    val writer = repo.ecgStreamWriter(header, recordId)

                    try {
                        workingStream.collectBatched(
                            savePeriod,
                            numSamplesPerWindow,
                            initialDelay,
                            false,
                            true,
                        ) {
                            writer.writeSamplesAndUpdateRepository(
                                repo,
                                it.map {
                                    EcgLeadData(it.leads.data) // TODO for now this should do the trick
                                },
                                recordId
                            )
                        }
                    } finally {
                        // Runs whether collection ends normally, throws or is cancelled, so no
                        // writer stays open.
                        writer.close()
                    }
                }
            }
        }
    }
}
