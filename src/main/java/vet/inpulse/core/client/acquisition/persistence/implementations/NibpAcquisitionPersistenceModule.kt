/*
 * Persists blood-pressure measurements for one acquisition record by collecting a flow of
 * calculator outputs and keeping only the successful ones. For each success it opens a new stream
 * writer keyed by the measurement time, writes the raw pressure samples through the shared helper,
 * and closes the writer. It then saves the computed results against the same record.
 */
package vet.inpulse.core.client.acquisition.persistence.implementations

import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceModule
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.client.persistence.database.implementation.resultsOnly
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import vet.inpulse.core.client.persistence.streams.types.NibpStreamHeader
import vet.inpulse.core.models.model.NibpCalculatorOutput

class NibpAcquisitionPersistenceModule(
    private val context: AcquisitionPersistenceModuleContext,
    private val dataStream: Flow<NibpCalculatorOutput>
) : AcquisitionPersistenceModule {

    override suspend fun startRecording() {
        // Only the repository, record id and device header parts of the context are used; the
        // second component is ignored.
        val (repo, _, acquisitionRecordId, deviceHeader) = context

        // collect suspends until the source flow completes, so recording lasts as long as the
        // flow, and events with equal measurement times get the same stream id.
        dataStream
            .filterIsInstance<NibpCalculatorOutput.Success>()
            .collect { nibpEvent ->
                NibpStreamHeader(deviceHeader, startDeflationIndex = nibpEvent.startDeflationIndex)
                    .let { header ->
                        repo.nibpStreamWriter(
                            header,
                            acquisitionRecordId,
                            StreamId(nibpEvent.measurementTime.toString())
                        )
                    }.use { streamWriter ->
                        streamWriter.writeSamplesAndUpdateRepository(
                            repo,
                            nibpEvent.rawBloodPressure,
                            acquisitionRecordId
                        )
                    }.also {
                        // Runs after use has closed the writer, so results are saved only if
                        // writing the samples returned without throwing.
                        nibpEvent
                            .resultsOnly()
                            .run {
                                repo.saveNibpResult(this, acquisitionRecordId)
                            }
                    }
            }
    }

}
