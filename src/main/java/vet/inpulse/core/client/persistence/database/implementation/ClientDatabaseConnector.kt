package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.db.QueryResult
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import vet.inpulse.core.client.persistence.database.DatabaseConnector
import vet.inpulse.core.client.persistence.database.DatabaseMonitor
import vet.inpulse.core.client.persistence.database.RecordDataHeaderEntity
import vet.inpulse.core.client.persistence.database.StreamDataHeaderView
import vet.inpulse.core.client.persistence.persistenceLogModule
import vet.inpulse.core.models.model.DrugInfusionElement
import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.model.Record
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.repository.StringsRepository
import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.shared.all.log.LogLevel
import vet.inpulse.shared.all.log.measureAndLogTime

class ClientDatabaseConnector(private val db: DatabaseMonitor, private val r: StringsRepository) : DatabaseConnector {

    /**
     * Runs at most two database operations at once on the IO pool. Each flow or call reads this
     * when it is built, so reassigning it only affects later calls.
     */
    var dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(2)

    private val logger = persistenceLogModule.getLogger("DatabaseConnector")

    private val dbGeneral = db.generalQueries
    private val dbEntities = db.synchronizableQueries
    private val dbRecordData = db.recordDataQueries

    /**
     * Starts as null, so every observe flow emits nothing until an organization is set.
     */
    override val currentOrgId: MutableStateFlow<UUID?> = MutableStateFlow(null)

    // Switches to the flow of the newly selected organization whenever it changes.
    private fun <R> onChangeOrg(op: (UUID) -> Flow<R>): Flow<R> =
        currentOrgId.transformLatest { orgId ->
            if (orgId != null) emitAll(op(orgId))
        }.flowOn(dispatcher)

    override fun observeAnestheticRecords() = onChangeOrg { orgId ->
        dbEntities.listAllNonDeletedAnestheticRecords(orgId).asFlow().map { query ->
            query.executeAsList().map { it.toModel(r) }
        }
    }

    override fun observeEcgRecords() = onChangeOrg { orgId ->
        dbEntities.listAllNonDeletedEcgRecords(orgId).asFlow().map { query ->
            query.executeAsList().map { it.toModel(r) }
        }
    }

    override fun observeEstablishments() = onChangeOrg { orgId ->
        dbEntities.listAllNonDeletedEstablishments(orgId).asFlow().map { query ->
            query.executeAsList().map { it.toModel() }
        }
    }

    override fun observeNibpRecords() = onChangeOrg { orgId ->
        dbEntities.listAllNonDeletedNibpRecords(orgId).asFlow().map { query ->
            query.executeAsList().map { it.toModel(r) }
        }
    }

    override fun observeOwners() = onChangeOrg { orgId ->
        dbEntities.listAllNonDeletedOwners(orgId).asFlow().map { query ->
            query.executeAsList().map { it.toModel() }
        }
    }

    override fun observePatients() = onChangeOrg { orgId ->
        dbEntities.listAllNonDeletedPatients(orgId).asFlow().map { query ->
            query.executeAsList().map { it.toModel(r) }
        }
    }

    override fun observeVeterinarians() = onChangeOrg { orgId ->
        dbEntities.listAllNonDeletedVeterinarians(orgId).asFlow().map { query ->
            query.executeAsList().map { it.toModel() }
        }
    }

    // Maps only the first row of the query, or returns null when there is none.
    private fun <T : Any> Query<T>.firstOrNull(): T? =
        execute { cursor ->
            QueryResult.Value(if (cursor.next().value) mapper(cursor) else null)
        }.value

    private fun internalSynchronizeStreamDataHeader(header: StreamDataHeader) =
        logger.measureAndLogTime(logLevel = LogLevel.VERBOSE) {
            saveStreamDataHeader(header) { header }
        }

    /**
     * The callback receives the stored row, or null if there is none. Whatever it returns is both
     * written back and returned, so a callback of { header } overwrites the stored row.
     */
    private fun saveStreamDataHeader(
        header: StreamDataHeader,
        onDbHeaderLoad: StreamDataHeaderView?.() -> StreamDataHeader
    ) = onDbHeaderLoad(
        dbRecordData
            .loadStreamDataHeader(
                recordId = header.recordId, streamType = header.streamType, streamId = header.streamId
            ).executeAsOneOrNull()
    ).also { dbRecordData.saveStreamDataHeader(it.toDbEntity()) }

    /**
     * The record must already have an id, or the !! throws and the update is skipped.
     */
    private fun updateBaseRecord(record: Record) {
        dbEntities.updateRecord(
            record.patientId, record.establishmentId, record.responsibleId, record.recordStart,
            record.deleted, record.lastModified, record.id!!
        )
    }

    /**
     * UNKNOWN is rejected. Any type without a branch here is left untouched rather than cleared.
     */
    private fun RecordDataType.clearAllDataFromRecord(recordId: UUID) {
        when (this) {
            RecordDataType.UNKNOWN -> throw IllegalArgumentException("$this is not a valid record data type to be updated")
            RecordDataType.MONITOR_EVENT -> dbRecordData.deleteAllMonitorEventsFromRecord(recordId)
            RecordDataType.DRUG_INFUSION -> dbRecordData.deleteAllDrugInfusionEntitiesFromRecord(recordId)
            RecordDataType.NIBP_RESULT -> dbRecordData.deleteAllNibpResulEntitiesFromRecord(recordId)
            else -> {}
        }
    }

    /**
     * Only the three element types below are written. Elements of any other subtype are skipped
     * without an error.
     */
    private fun <T : RecordDataElement> Collection<T>.saveAllNewData(recordId: UUID) {
        if (isEmpty()) return

        forEach {
            when (it) {
                is NibpResultElement -> dbRecordData.saveNibpResult(it.toDbEntity(recordId))
                is MonitorEventElement -> dbRecordData.saveMonitorEvent(it.toDbEntity(recordId))
                is DrugInfusionElement -> dbRecordData.saveDrugInfusion(it.toDbEntity(recordId))
            }
        }
    }

    /**
     * lastModified defaults to the current epoch milliseconds. This marks the record's data of
     * this type as changed.
     */
    private fun updateRecordDataHeader(recordId: UUID, type: RecordDataType, lastModified: Long = System.currentTimeMillis()) {
        dbRecordData.saveRecordDataHeader(
            RecordDataHeaderEntity(
                recordId = recordId, dataType = type, lastUpdate = lastModified
            )
        )
    }

    override suspend fun calculateFirstRecordDataTimeOrNull(recordId: UUID): Result<Long?> =
        withContext(dispatcher) {
            runCatching {
                // Returns null when the record has no data rows. Database errors come back as a
                // failed Result instead of being thrown.
                dbRecordData.loadFirstRecordDataTime(recordId).firstOrNull()
            }
        }

    override suspend fun changeOrganization(orgId: UUID): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                // Setting a new id makes transformLatest cancel the previous organization's query
                // flows. Setting the same id again emits nothing, because StateFlow drops equal
                // values.
                currentOrgId.value = orgId
            }
        }

    override suspend fun deleteDrugInfusion(infusionId: UUID, recordId: UUID): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                // The delete runs before the header update, so if the delete throws, the header
                // keeps its old timestamp and the failure is returned in the Result.
                dbRecordData.deleteDrugInfusion(infusionId)
                updateRecordDataHeader(recordId, RecordDataType.DRUG_INFUSION)
            }
        }

    override suspend fun deleteEstablishment(id: UUID): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                // Unlike the record-data deletes, this touches no data header.
                dbEntities.deleteEstablishment(id)
            }
        }

    override suspend fun deleteMonitorEvent(eventId: UUID, recordId: UUID): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                dbRecordData.deleteMonitorEvent(eventId)
                updateRecordDataHeader(recordId, RecordDataType.MONITOR_EVENT)
            }
        }

}
