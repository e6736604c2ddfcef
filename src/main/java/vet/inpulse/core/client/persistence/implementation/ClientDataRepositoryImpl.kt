/*
 * Implements the client repository mostly through Kotlin interface delegation: the database
 * connector, the static catalogue connector and the stream controller each supply their own
 * members. This class adds the loads that span them. Entity loads and saves are dispatched by
 * SynchronizableType or by the entity's runtime class. Stream loads list a record's headers of one
 * type, skip streams whose files are incomplete, and read the rest on the IO dispatcher with a
 * type-specific reader. The NIBP load joins a stored result with its pressure stream. The loads
 * report failure through Result instead of throwing.
 */
package vet.inpulse.core.client.persistence.implementation

import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.client.persistence.database.DatabaseConnector
import vet.inpulse.core.client.persistence.persistenceLogModule
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import vet.inpulse.core.client.persistence.streams.controller.StreamsController
import vet.inpulse.core.client.persistence.streams.internal.BaseDataStreamReader
import vet.inpulse.core.client.persistence.streams.types.CapnoStreamReader
import vet.inpulse.core.client.persistence.streams.types.EcgPulseStreamReader
import vet.inpulse.core.client.persistence.streams.types.NibpStreamReader
import vet.inpulse.core.client.persistence.streams.types.PpgPulseStreamReader
import vet.inpulse.core.client.persistence.streams.types.Spo2StreamReader
import vet.inpulse.core.client.persistence.streams.types.TempStreamReader
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.EcgRecord
import vet.inpulse.core.models.model.EcgReport
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.model.NibpRecord
import vet.inpulse.core.models.model.Owner
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.model.Synchronizable
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.core.models.repository.StaticDataDatabaseConnector
import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.core.signalprocessing.nibp.NibpCalculator
import vet.inpulse.shared.all.log.LoggerInterface

/** Joins the database, the static catalogue and the stream files, and builds the loads across them. */
class ClientDataRepositoryImpl(
    db: DatabaseConnector,
    staticDb: StaticDataDatabaseConnector,
    streams: StreamsController,
) : ClientDataRepository, DatabaseConnector by db, StaticDataDatabaseConnector by staticDb, StreamsController by streams {

    /**
     * Internal, so this module's helpers in the same package can log under this class.
     */
    internal val logger: LoggerInterface = persistenceLogModule.getLogger(ClientDataRepositoryImpl::class)

    override suspend fun listAllDrugItems() = runCatchingListAllDrugItems()

    /**
     * A failed loadPatient is rethrown by getOrThrow and caught by runCatching, so the caller gets
     * a failed Result. coroutineScope waits for any children that loadFullPatientBody starts
     * before returning.
     */
    override suspend fun loadFullPatient(patientId: UUID) = runCatching {
        coroutineScope { loadFullPatientBody(this, loadPatient(patientId).getOrThrow()) }
    }

    /**
     * Same pattern as loadFullPatient; the id is passed along with the loaded record.
     */
    override suspend fun loadFullAnestheticRecord(recordId: UUID) = runCatching {
        coroutineScope { buildFullAnestheticRecord(this, loadAnestheticRecord(recordId).getOrThrow(), recordId) }
    }

    /**
     * These readers' readAll yields an array, which asList presents as the List that
     * loadAllStreamData expects.
     */
    override suspend fun loadAllEcgPulsesFromRecord(recordId: UUID) =
        loadAllStreamData(recordId, StreamDataType.ECG_PULSE_STREAM, ::EcgPulseStreamReader) { it.readAll().asList() }

    override suspend fun loadAllPpgPulsesFromRecord(recordId: UUID) =
        loadAllStreamData(recordId, StreamDataType.PPG_PULSE_STREAM, ::PpgPulseStreamReader) { it.readAll().asList() }

    override suspend fun loadAllSpo2FromRecord(recordId: UUID) =
        loadAllStreamData(recordId, StreamDataType.SPO2_STREAM, ::Spo2StreamReader) { it.readAll() }

    override suspend fun loadAllTemperatureFromRecord(recordId: UUID) =
        loadAllStreamData(recordId, StreamDataType.TEMP_STREAM, ::TempStreamReader) { it.readAll() }

    override suspend fun loadAllCapnoFromRecord(recordId: UUID) =
        loadAllStreamData(recordId, StreamDataType.CAPNO_STREAM, ::CapnoStreamReader) { it.readAll() }

    /**
     * Establishment and NIBP record loads may yield null, which orEmpty turns into an empty
     * collection. The when has no else branch, so a new SynchronizableType constant needs its own
     * branch here.
     */
    override suspend fun loadEntities(ids: Collection<UUID>, type: SynchronizableType): Result<Collection<Synchronizable>> =
        when (type) {
            SynchronizableType.PATIENT -> loadPatients(ids)
            SynchronizableType.OWNER -> loadOwners(ids)
            SynchronizableType.VETERINARIAN -> loadVeterinarians(ids)
            SynchronizableType.ESTABLISHMENT -> loadEstablishments(ids).map { it.orEmpty() }
            SynchronizableType.ANESTHETIC_RECORD -> loadAnestheticRecords(ids)
            SynchronizableType.NIBP_RECORD -> loadNibpRecords(ids).map { it.orEmpty() }
            SynchronizableType.ECG_RECORD -> loadEcgRecords(ids)
            SynchronizableType.ECG_REPORT -> loadEcgReports(ids)
        }

    /**
     * With no else branch, every new Synchronizable subtype needs a branch here. Each save is told
     * not to update the timestamp.
     */
    override suspend fun saveEntity(entity: Synchronizable): Result<Synchronizable> = when (entity) {
        is Patient -> savePatient(entity, updateTimestamp = false)
        is Owner -> saveOwner(entity, updateTimestamp = false)
        is Veterinarian -> saveVeterinarian(entity, updateTimestamp = false)
        is Establishment -> saveEstablishment(entity, updateTimestamp = false)
        is AnestheticRecord -> saveAnestheticRecord(entity, updateTimestamp = false)
        is NibpRecord -> saveNibpRecord(entity, updateTimestamp = false)
        is EcgRecord -> saveEcgRecord(entity, updateTimestamp = false)
        is EcgReport -> saveEcgReport(entity, updateTimestamp = false)
    }

    /**
     * Passing RecordDataElement as the class accepts elements of any of its subtypes.
     */
    override suspend fun loadRecordData(recordId: UUID, type: RecordDataType): Result<Collection<RecordDataElement>> =
        loadAllRecordData(type, recordId, RecordDataElement::class)

    /** Whether the stream's files hold all that its header in the database declares; a failed check counts as no. */
    private suspend fun isComplete(header: StreamDataHeader, checkFailure: () -> String, incomplete: () -> String): Boolean {
        // A failed check is logged as an error and counted as incomplete. The warning below then
        // follows it too, so one failure logs twice.
        val complete = isStreamComplete(header).onFailure { logger.e(it, checkFailure) }.getOrDefault(false)
        if (!complete) logger.w(lazyMessage = incomplete)
        return complete
    }

    /** The samples of every complete stream of [type] in the record, stream after stream; incomplete ones are left out. */
    private suspend fun <T, R : BaseDataStreamReader<*, *, *>> loadAllStreamData(
        recordId: UUID,
        type: StreamDataType,
        reader: (File, StreamId) -> R,
        read: (R) -> List<T>,
    ): Result<List<T>> = runCatching {
        // flatMap joins the samples of each stream in the order the headers are listed. A failed
        // header listing throws inside runCatching and fails the whole load, which onFailure logs
        // once.
        listStreamDataHeadersFromRecordAndType(recordId, type).getOrThrow().flatMap { header ->
            if (!isComplete(header, StreamCompletenessCheckFailureMessage(header), StreamIncompleteMessage(header))) {
                // An incomplete stream adds nothing instead of failing the whole load.
                emptyList()
            } else {
                // use closes the reader after read, even when read throws. Such an exception fails
                // the whole load, not just this stream.
                withContext(Dispatchers.IO) { reader(getStreamFolder(recordId, type), StreamId(header.streamId)).use(read) }
            }
        }
    }.onFailure { logger.e(it, StreamLoadFailureMessage) }

    /** The NIBP measurement taken at [timestamp], from its stored result and its pressure stream; null when the stream is missing or incomplete. */
    internal suspend fun loadNibpMeasurementOrNull(
        recordId: UUID,
        timestamp: Long,
        nibpCalculator: NibpCalculator,
    ): Result<NibpCalculatorOutput.Success?> = runCatching {
        // An NIBP stream's id is its measurement timestamp as a string, so 1700000 looks up stream
        // "1700000".
        val header = loadStreamDataHeader(recordId, StreamDataType.NIBP_STREAM, timestamp.toString()).getOrThrow()
        // A missing header or incomplete stream is a successful null, not a failure.
        if (header == null || !isComplete(header, NibpCompletenessCheckFailureMessage(header), NibpIncompleteMessage(header))) {
            return@runCatching null
        }
        // A stream without a stored result is also a successful null.
        val result = loadNibpResult(recordId, timestamp).getOrThrow() ?: return@runCatching null
        // This inner runCatching only logs the read failure with the header's message. getOrThrow
        // rethrows it, so the outer Result still fails.
        runCatching {
            withContext(Dispatchers.IO) {
                val reader = NibpStreamReader(getStreamFolder(recordId, StreamDataType.NIBP_STREAM), StreamId(header.streamId))
                loadNibpMeasurementOrNull(reader, result, nibpCalculator, timestamp)
            }
        }.onFailure { logger.e(it, NibpLoadFailureMessage(header)) }.getOrThrow()
    }
}
