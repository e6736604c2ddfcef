/*
 * Provides two helpers for acquisition persistence. A writer extension writes a batch of samples
 * on the IO dispatcher and then saves the stream header. A converter turns a device PPG reading
 * into the stored full-sample form.
 */
package vet.inpulse.core.client.acquisition.persistence.implementations

import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.client.persistence.streams.PpgFullSample
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.client.persistence.streams.internal.BaseDataStreamWriter
import vet.inpulse.core.client.shared.utils.coreLogModule
import vet.inpulse.libcomm.core.device.data.PpgData

internal val logger = coreLogModule.getLogger("AcquisitionPersistenceModule")

// Writes the samples to the stream and registers the stream header in the repository; failures are only logged.
internal suspend inline fun <H : StreamHeader, S, C, WRITER : BaseDataStreamWriter<H, S, C>> WRITER.writeSamplesAndUpdateRepository(
    repo: ClientDataRepository,
    list: List<S>,
    recordId: UUID
) {
    // An empty list writes nothing and saves no header.
    if (list.isNotEmpty()) {
        withContext(Dispatchers.IO) {
            this@writeSamplesAndUpdateRepository.writeSamples(list)
            // The header is created and saved only after writeSamples returns, so if writing
            // throws, no header is saved.
            val dbHeader = this@writeSamplesAndUpdateRepository.createDbHeader(recordId)
            repo.saveStreamDataHeader(dbHeader).onFailure {
                logger.e(it) {
                    "Failed to save stream data header of ${this@writeSamplesAndUpdateRepository} for record $recordId"
                }
            }
        }
    }
}

/**
 * Each missing value becomes -1, and a null calibrationInfo sets all seven calibration fields to
 * -1, while the four raw channels keep their own values.
 */
internal fun PpgData.toFullSample(): PpgFullSample = PpgFullSample(
    redRaw ?: -1,
    redLightRaw ?: -1,
    infraredRaw ?: -1,
    infraredLightRaw ?: -1,
    calibrationInfo?.gainRed1 ?: -1,
    calibrationInfo?.gainRed2 ?: -1,
    calibrationInfo?.ledRed ?: -1,
    calibrationInfo?.gainIR1 ?: -1,
    calibrationInfo?.gainIR2 ?: -1,
    calibrationInfo?.ledIR ?: -1,
    calibrationInfo?.ambdac ?: -1
)
