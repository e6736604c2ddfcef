/*
 * Provides the client's DatabaseConnector over the generated SQLDelight query groups, converting
 * rows to domain models and models to rows. Observe methods return flows keyed on currentOrgId:
 * each organization change cancels the previous organization's list queries and starts new ones,
 * and each table change re-runs the query on dispatcher. Most suspend methods switch to
 * dispatcher, or to Dispatchers.IO for multi-id loads, then call a query helper or an action class
 * that receives this connector, and they return a Result. The internal helpers below are the
 * pieces those actions and transactions call back into, and the companion builds the
 * DatabaseMonitor with its column adapters.
 */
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
import vet.inpulse.shared.all.utils.measureAndLogTime
import app.cash.sqldelight.adapter.primitive.FloatColumnAdapter
import app.cash.sqldelight.adapter.primitive.IntColumnAdapter
import app.cash.sqldelight.db.SqlDriver
import kotlin.reflect.KClass
import vet.inpulse.core.client.persistence.database.AnestheticRecordEntity
import vet.inpulse.core.client.persistence.database.BreedEntity
import vet.inpulse.core.client.persistence.database.DbVersion
import vet.inpulse.core.client.persistence.database.DrugClassificationEntity
import vet.inpulse.core.client.persistence.database.DrugCombinationEntity
import vet.inpulse.core.client.persistence.database.DrugEntity
import vet.inpulse.core.client.persistence.database.DrugInfusionEntity
import vet.inpulse.core.client.persistence.database.EcgRecordEntity
import vet.inpulse.core.client.persistence.database.EcgReportEntity
import vet.inpulse.core.client.persistence.database.EstablishmentEntity
import vet.inpulse.core.client.persistence.database.MonitorEventEntity
import vet.inpulse.core.client.persistence.database.NibpRecordEntity
import vet.inpulse.core.client.persistence.database.NibpResultEntity
import vet.inpulse.core.client.persistence.database.OrgConfigurationEntity
import vet.inpulse.core.client.persistence.database.Organization
import vet.inpulse.core.client.persistence.database.OrganizationUser
import vet.inpulse.core.client.persistence.database.OwnerEntity
import vet.inpulse.core.client.persistence.database.PatientEntity
import vet.inpulse.core.client.persistence.database.RecordEntity
import vet.inpulse.core.client.persistence.database.SpeciesEntity
import vet.inpulse.core.client.persistence.database.StreamDataHeaderEntity
import vet.inpulse.core.client.persistence.database.VeterinarianEntity
import vet.inpulse.core.client.persistence.domain.AnestheticRecordItem
import vet.inpulse.core.client.persistence.domain.EcgRecordItem
import vet.inpulse.core.client.persistence.domain.NibpRecordItem
import vet.inpulse.core.client.persistence.domain.PatientItem
import vet.inpulse.core.models.cloud.DatabaseSaveResult
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.EcgRecord
import vet.inpulse.core.models.model.EcgReport
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.NibpRecord
import vet.inpulse.core.models.model.OrgConfiguration
import vet.inpulse.core.models.model.Owner
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.RecordDataHeader
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.core.client.persistence.database.implementation.deleteStreamDataHeader as deleteStreamDataHeaderInDatabase
import vet.inpulse.core.client.persistence.database.implementation.deleteAllStreamDataHeaders as deleteStreamDataHeadersInDatabase
import vet.inpulse.core.client.persistence.database.implementation.markVeterinarianDeleted as deleteVeterinarianInDatabase
import vet.inpulse.core.client.persistence.database.implementation.loadAllStreamDataHeaders as listAllStreamDataHeadersFromDatabase
import vet.inpulse.core.client.persistence.database.implementation.loadStreamDataHeadersFromRecord as listStreamDataHeadersFromDatabaseByRecord
import vet.inpulse.core.client.persistence.database.implementation.loadStreamDataHeadersFromRecordAndType as listStreamDataHeadersFromDatabaseByRecordAndType
import vet.inpulse.core.client.persistence.database.implementation.loadStreamDataHeadersToUpload as listStreamDataHeadersToUploadQuery
import vet.inpulse.core.client.persistence.database.implementation.loadAllRecordData as loadAllRecordDataQuery
import vet.inpulse.core.client.persistence.database.implementation.loadRecordDataHeaders as loadAllRecordDataHeadersQuery
import vet.inpulse.core.client.persistence.database.implementation.loadAnestheticRecord as loadAnestheticRecordQuery
import vet.inpulse.core.client.persistence.database.implementation.loadAnestheticRecordItem as loadAnestheticRecordItemQuery
import vet.inpulse.core.client.persistence.database.implementation.loadAnestheticRecords as loadAnestheticRecordsQuery
import vet.inpulse.core.client.persistence.database.implementation.loadDrugInfusions as loadDrugInfusionsQuery
import vet.inpulse.core.client.persistence.database.implementation.loadEcgRecordResult as loadEcgRecordQuery
import vet.inpulse.core.client.persistence.database.implementation.loadEcgRecordItemResult as loadEcgRecordItemQuery
import vet.inpulse.core.client.persistence.database.implementation.loadEcgRecordsResult as loadEcgRecordsQuery
import vet.inpulse.core.client.persistence.database.implementation.loadEcgReportsResult as loadEcgReportsQuery
import vet.inpulse.core.client.persistence.database.implementation.loadMonitorEvents as loadMonitorEventsQuery
import vet.inpulse.core.client.persistence.database.implementation.loadNibpRecord as loadNibpRecordQuery
import vet.inpulse.core.client.persistence.database.implementation.loadNibpRecordItem as loadNibpRecordItemQuery
import vet.inpulse.core.client.persistence.database.implementation.loadNibpRecords as loadNibpRecordsQuery
import vet.inpulse.core.client.persistence.database.implementation.loadNibpResult as loadNibpResultQuery
import vet.inpulse.core.client.persistence.database.implementation.loadNibpResults as loadNibpResultsQuery
import vet.inpulse.core.client.persistence.database.implementation.loadOrgConfigurationOrNull as loadOrgConfigurationOrNullQuery
import vet.inpulse.core.client.persistence.database.implementation.loadOwner as loadOwnerQuery
import vet.inpulse.core.client.persistence.database.implementation.loadOwners as queryOwners
import vet.inpulse.core.client.persistence.database.implementation.loadPatientModel as queryPatient
import vet.inpulse.core.client.persistence.database.implementation.loadPatientItem as queryPatientItem
import vet.inpulse.core.client.persistence.database.implementation.loadPatientModels as queryPatients
import vet.inpulse.core.client.persistence.database.implementation.loadRecordStart as queryRecordStart
import vet.inpulse.core.client.persistence.database.implementation.loadStreamDataHeader as queryStreamDataHeader
import vet.inpulse.core.client.persistence.database.implementation.loadSynchronizableElementsSyncMap as querySynchronizableElementsSyncMap
import vet.inpulse.core.client.persistence.database.implementation.loadOrganizationUser as queryUserByAccountIdOrNull
import vet.inpulse.core.client.persistence.database.implementation.loadVeterinarianResult as queryVeterinarian
import vet.inpulse.core.client.persistence.database.implementation.loadVeterinariansResult as queryVeterinarians
import vet.inpulse.core.client.persistence.database.implementation.moveAllDataFromOneOrganizationToCurrent as moveAllData
import vet.inpulse.core.client.persistence.database.implementation.saveAnestheticRecord as saveAnestheticRecordInDatabase
import vet.inpulse.core.client.persistence.database.implementation.saveDrugInfusion as saveDrugInfusionInDatabase
import vet.inpulse.core.client.persistence.database.implementation.saveEcgRecord as saveEcgRecordInDatabase
import vet.inpulse.core.client.persistence.database.implementation.saveEcgReport as saveEcgReportInDatabase

/**
 * db supplies the three query groups captured below, and r is handed to toModel when record and
 * patient rows are converted. Action classes and package functions receive this instance, for
 * example saveOwner(this@ClientDatabaseConnector, ...), and reach its internal members. Those
 * internal members are therefore part of how the connector works even though the interface does
 * not declare them.
 */
class ClientDatabaseConnector(val db: DatabaseMonitor, val r: StringsRepository) : DatabaseConnector {

    /**
     * limitedParallelism(2) lets at most two coroutines run on this dispatcher at once while
     * borrowing threads from IO. It is a var and can be replaced, but a flow built by onChangeOrg
     * keeps the dispatcher it read when the observe method was called. The multi-id loads name
     * Dispatchers.IO directly and ignore it.
     */
    var dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(2)

    /**
     * Used only to time internalSynchronizeStreamDataHeader.
     */
    private val logger = persistenceLogModule.getLogger("DatabaseConnector")

    /**
     * These are captured once from db. The organization-scoped lists come from dbEntities, while
     * record data, record data headers and stream headers come from dbRecordData.
     */
    internal val dbGeneral = db.generalQueries
    internal val dbEntities = db.synchronizableQueries
    internal val dbRecordData = db.recordDataQueries

    /**
     * The value starts as null, so no observe flow emits anything until an organization is set.
     * The field is public and mutable, so a direct write to value switches every collecting
     * observe flow just as changeOrganization does.
     */
    override val currentOrgId: MutableStateFlow<UUID?> = MutableStateFlow(null)

    // Switches to the flow of the newly selected organization whenever it changes.
    private fun <R> onChangeOrg(op: (UUID) -> Flow<R>): Flow<R> =
        currentOrgId.transformLatest { orgId ->
            if (orgId != null) emitAll(op(orgId))
        }.flowOn(dispatcher)

    /**
     * asFlow emits once on collection and again on each change to the queried tables. Each
     * emission runs the whole query and maps every row with r, so an empty table produces an empty
     * list rather than no emission.
     */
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

    /**
     * Establishments, owners and veterinarians convert without r; records and patients need it for
     * toModel.
     */
    override fun observeEstablishments() = onChangeOrg { orgId ->
        dbEntities.listAllNonDeletedEstablishments(orgId).asFlow().map { query ->
            query.executeAsList().map { it.toModel() }
        }
    }

    /**
     * After an organization switch, a collector first receives the new organization's list.
     * Emissions for the old organization stop once transformLatest cancels its inner flow.
     */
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
    internal fun <T : Any> Query<T>.firstOrNull(): T? =
        execute { cursor ->
            QueryResult.Value(if (cursor.next().value) mapper(cursor) else null)
        }.value

    /**
     * The lambda returns the given header and never looks at the stored one, so the stored version
     * has no effect on what is written. The elapsed time is logged at VERBOSE level.
     */
    internal fun internalSynchronizeStreamDataHeader(header: StreamDataHeader) =
        logger.measureAndLogTime(logLevel = LogLevel.VERBOSE) {
            // The trailing lambda has the loaded StreamDataHeaderView? as its receiver, which is
            // ignored here.
            saveStreamDataHeader(header) { header }
        }

    /**
     * The stored row is loaded by recordId, streamType and streamId and passed to onDbHeaderLoad
     * as its receiver, or null when no row exists. Whatever the lambda returns is converted with
     * toDbEntity, written, and returned, so the caller decides the stored value from the old row.
     * executeAsOneOrNull throws if that key matches more than one row.
     */
    internal fun saveStreamDataHeader(
        header: StreamDataHeader,
        onDbHeaderLoad: StreamDataHeaderView?.() -> StreamDataHeader
    ) = onDbHeaderLoad(
        dbRecordData
            .loadStreamDataHeader(
                recordId = header.recordId, streamType = header.streamType, streamId = header.streamId
            ).executeAsOneOrNull()
    ).also { dbRecordData.saveStreamDataHeader(it.toDbEntity()) }

    /**
     * record.id must be set, because a null id throws NullPointerException before anything is
     * written. The arguments are positional and must follow the generated updateRecord order, with
     * the id last.
     */
    internal fun updateBaseRecord(record: Record) {
        dbEntities.updateRecord(
            record.patientId, record.establishmentId, record.responsibleId, record.recordStart,
            record.deleted, record.lastModified, record.id!!
        )
    }

    /**
     * This is called with the type as receiver:
     * RecordDataType.MONITOR_EVENT.clearAllDataFromRecord(id) deletes all of that record's monitor
     * events. UNKNOWN throws IllegalArgumentException, and any type not listed falls to else,
     * deletes nothing and returns normally.
     */
    internal fun RecordDataType.clearAllDataFromRecord(recordId: UUID) {
        when (this) {
            RecordDataType.UNKNOWN -> throw IllegalArgumentException("$this is not a valid record data type to be updated")
            RecordDataType.MONITOR_EVENT -> dbRecordData.deleteAllMonitorEventsFromRecord(recordId)
            RecordDataType.DRUG_INFUSION -> dbRecordData.deleteAllDrugInfusionEntitiesFromRecord(recordId)
            RecordDataType.NIBP_RESULT -> dbRecordData.deleteAllNibpResulEntitiesFromRecord(recordId)
            else -> {}
        }
    }

    /**
     * One row is written per element, and the runtime class picks the table. An element of any
     * other RecordDataElement subtype matches no branch and is skipped. Nothing is removed here,
     * so replacing a record's data of one type needs clearAllDataFromRecord for that type first.
     */
    internal fun <T : RecordDataElement> Collection<T>.saveAllNewData(recordId: UUID) {
        if (isEmpty()) return

        // Order is kept, so two elements that map to the same key are written in collection order.
        forEach {
            when (it) {
                is NibpResultElement -> dbRecordData.saveNibpResult(it.toDbEntity(recordId))
                is MonitorEventElement -> dbRecordData.saveMonitorEvent(it.toDbEntity(recordId))
                is DrugInfusionElement -> dbRecordData.saveDrugInfusion(it.toDbEntity(recordId))
            }
        }
    }

    /**
     * This writes the header row for recordId and type. lastModified defaults to the current epoch
     * milliseconds, so the delete methods below, which pass no value, stamp the header with the
     * time of the deletion.
     */
    internal fun updateRecordDataHeader(recordId: UUID, type: RecordDataType, lastModified: Long = System.currentTimeMillis()) {
        dbRecordData.saveRecordDataHeader(
            RecordDataHeaderEntity(
                recordId = recordId, recordDataType = type, lastModified = lastModified
            )
        )
    }

    /**
     * Any exception from the query becomes Result.failure. A record without data gives
     * Result.success(null).
     */
    override suspend fun calculateFirstRecordDataTimeOrNull(recordId: UUID): Result<Long?> =
        withContext(dispatcher) {
            runCatching {
                // The firstOrNull extension maps only the first row and returns null on an empty
                // result instead of throwing as executeAsOne would.
                dbRecordData.loadFirstRecordDataTime(recordId).firstOrNull()
            }
        }

    /**
     * The Result returned here is whatever setCurrentOrgId returns.
     */
    override suspend fun changeOrganization(orgId: UUID?): Result<Unit> =
        withContext(dispatcher) {
            // Stores the organization when it is new, so that rows can name it. Setting a new id
            // makes transformLatest cancel the previous organization's query flows. Setting the
            // same id again emits nothing, because StateFlow drops equal values.
            setCurrentOrgId(orgId)
        }

    /**
     * The infusion is deleted by its own id, then the DRUG_INFUSION header for recordId is stamped
     * with the current time. recordId is not matched against the infusion; it only chooses which
     * header gets the new timestamp.
     */
    override suspend fun deleteDrugInfusion(infusionId: UUID, recordId: UUID): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                dbRecordData.deleteDrugInfusion(infusionId)
                updateRecordDataHeader(recordId, RecordDataType.DRUG_INFUSION)
            }
        }

    /**
     * Deletes by id alone; no record data header is stamped here, unlike the record-data deletes.
     */
    override suspend fun deleteEstablishment(id: UUID): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                dbEntities.deleteEstablishment(id)
            }
        }

    /**
     * Same order as deleteDrugInfusion: the event is deleted by id, then the MONITOR_EVENT header
     * of recordId is stamped.
     */
    override suspend fun deleteMonitorEvent(eventId: UUID, recordId: UUID): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                dbRecordData.deleteMonitorEvent(eventId)
                updateRecordDataHeader(recordId, RecordDataType.MONITOR_EVENT)
            }
        }

    override suspend fun deleteNibpResult(nibpResultTime: Long, recordId: UUID): Result<Unit> {
        // The helper takes recordId before nibpResultTime, the reverse of this method's
        // parameters. Swapping them would not compile, because one is a UUID and the other a Long.
        return withContext(dispatcher) { deleteNibpResult(this@ClientDatabaseConnector, recordId, nibpResultTime) }
    }

    override suspend fun deleteOwner(id: UUID): Result<Unit> {
        // The action is constructed with this connector and the id, then invoked with the
        // withContext coroutine scope as its argument. Its Result is returned as is.
        return withContext(dispatcher) { MarkOwnerDeletedAction(this@ClientDatabaseConnector, id)(this) }
    }

    override suspend fun deletePatient(id: UUID): Result<Unit> {
        // Same construct-and-invoke pattern as deleteOwner, for a patient id.
        return withContext(dispatcher) { MarkPatientDeletedAction(this@ClientDatabaseConnector, id)(this) }
    }

    override suspend fun deleteRecord(id: UUID): Result<Unit> {
        // Same construct-and-invoke pattern, for a record id.
        return withContext(dispatcher) { MarkRecordDeletedAction(this@ClientDatabaseConnector, id)(this) }
    }

    override suspend fun deleteStreamDataHeader(header: StreamDataHeader): Result<Unit> {
        // The aliased import keeps this call from resolving to this member of the same name, which
        // would call itself.
        return withContext(dispatcher) { deleteStreamDataHeaderInDatabase(header) }
    }

    override suspend fun deleteStreamDataHeaders(recordId: UUID, streamType: StreamDataType): Result<Unit> {
        // Aliased for the same reason as above; it removes the headers of one record and stream
        // type.
        return withContext(dispatcher) { deleteStreamDataHeadersInDatabase(recordId, streamType) }
    }

    override suspend fun deleteVeterinarian(id: UUID): Result<Unit> {
        return withContext(dispatcher) { deleteVeterinarianInDatabase(id) }
    }

    override suspend fun doesRecordHasAnyData(recordId: UUID): Result<Boolean> {
        // Result.map keeps a failure as a failure and turns success into true exactly when a first
        // data time exists. The switch to dispatcher happens inside
        // calculateFirstRecordDataTimeOrNull.
        return calculateFirstRecordDataTimeOrNull(recordId).map { it != null }
    }

    override suspend fun listAllStreamDataHeaders(): Result<List<StreamDataHeader>> {
        // Unlike the observe methods, these list calls take no organization id.
        return withContext(dispatcher) { listAllStreamDataHeadersFromDatabase() }
    }

    override suspend fun listStreamDataHeadersFromRecord(recordId: UUID): Result<List<StreamDataHeader>> {
        return withContext(dispatcher) { listStreamDataHeadersFromDatabaseByRecord(recordId) }
    }

    override suspend fun listStreamDataHeadersFromRecordAndType(
        recordId: UUID,
        streamType: StreamDataType,
    ): Result<List<StreamDataHeader>> {
        return withContext(dispatcher) { listStreamDataHeadersFromDatabaseByRecordAndType(recordId, streamType) }
    }


    override suspend fun listStreamDataHeadersToUpload(): Result<List<StreamDataHeader>> = withContext(dispatcher) {
        listStreamDataHeadersToUploadQuery()
    }

    override suspend fun <T : RecordDataElement> loadAllRecordData(
        type: RecordDataType,
        recordId: UUID,
        classType: KClass<out T>,
    ): Result<List<T>> = withContext(dispatcher) {
        // Only type and recordId reach the helper.
        loadAllRecordDataQuery(type, recordId)
    }

    override suspend fun loadAllRecordDataHeaders(): Result<List<RecordDataHeader>> = withContext(dispatcher) {
        loadAllRecordDataHeadersQuery()
    }

    override suspend fun loadAnestheticRecord(id: UUID): Result<AnestheticRecord> = withContext(dispatcher) {
        loadAnestheticRecordQuery(id)
    }

    override suspend fun loadAnestheticRecordItem(id: UUID): Result<AnestheticRecordItem> = withContext(dispatcher) {
        loadAnestheticRecordItemQuery(id)
    }

    // Batch loads run on a shared dispatcher instead of the connector's own one.
    override suspend fun loadAnestheticRecords(ids: Collection<UUID>): Result<Collection<AnestheticRecord>> = withContext(Dispatchers.IO) {
        loadAnestheticRecordsQuery(ids)
    }

    override suspend fun loadDrugInfusions(recordId: UUID): Result<List<DrugInfusionElement>> = withContext(dispatcher) {
        loadDrugInfusionsQuery(recordId)
    }

    override suspend fun loadEcgRecord(id: UUID): Result<EcgRecord> = withContext(dispatcher) {
        loadEcgRecordQuery(id)
    }

    override suspend fun loadEcgRecordItem(id: UUID): Result<EcgRecordItem> = withContext(dispatcher) {
        loadEcgRecordItemQuery(id)
    }

    /**
     * Like the anesthetic batch load, this uses Dispatchers.IO rather than dispatcher, so changing
     * dispatcher does not move it; keep the single and batch ECG loads in mind together when
     * changing either.
     */
    override suspend fun loadEcgRecords(ids: Collection<UUID>): Result<Collection<EcgRecord>> = withContext(Dispatchers.IO) {
        loadEcgRecordsQuery(ids)
    }

    /**
     * Reports follow the batch rule too: any ids collection goes to the same Dispatchers.IO context as
     * the record batches.
     */
    override suspend fun loadEcgReports(ids: Collection<UUID>): Result<Collection<EcgReport>> = withContext(Dispatchers.IO) {
        loadEcgReportsQuery(ids)
    }

    /**
     * This loads all reports of one record on dispatcher, while loadEcgReports by ids runs on
     * Dispatchers.IO.
     */
    override suspend fun loadEcgReportsFromRecord(recordId: UUID): Result<List<EcgReport>> =
        withContext(dispatcher) { loadEcgReportsFromExamResult(recordId) }

    override suspend fun loadEstablishment(id: UUID): Result<Establishment?> =
        withContext(dispatcher) { loadEstablishmentResult(id) }

    /**
     * The success value may be null as well as a collection.
     */
    override suspend fun loadEstablishments(ids: Collection<UUID>): Result<Collection<Establishment>?> =
        withContext(Dispatchers.IO) { loadEstablishmentsResult(ids) }

    /**
     * From here through loadOwner the helpers are called directly, with no withContext of this
     * class around them.
     */
    override suspend fun loadMonitorEvents(recordId: UUID): Result<List<MonitorEventElement>> = loadMonitorEventsQuery(recordId)

    override suspend fun loadNibpRecord(id: UUID): Result<NibpRecord?> = loadNibpRecordQuery(id)

    override suspend fun loadNibpRecordItem(id: UUID): Result<NibpRecordItem?> = loadNibpRecordItemQuery(id)

    override suspend fun loadNibpRecords(ids: Collection<UUID>): Result<Collection<NibpRecord>?> = loadNibpRecordsQuery(ids)

    override suspend fun loadNibpResult(recordId: UUID, timestamp: Long): Result<NibpResultElement?> =
        loadNibpResultQuery(recordId, timestamp)

    override suspend fun loadNibpResults(recordId: UUID): Result<List<NibpResultElement>> = loadNibpResultsQuery(recordId)

    /**
     * The configuration is the key, and the stored value comes back as a nullable String.
     */
    override suspend fun loadOrgConfigurationOrNull(config: OrgConfiguration): Result<String?> =
        loadOrgConfigurationOrNullQuery(config)

    override suspend fun loadOwner(id: UUID): Result<Owner?> = loadOwnerQuery(id)

    // Runs a load of the helpers on the dispatcher; a failure comes back in the Result.
    internal suspend fun <T> runCatchingOnDispatcher(block: () -> T): Result<T> =
        withContext(dispatcher) { runCatching(block) }


    // Bulk loads run on the IO dispatcher; single lookups use the connector's own dispatcher.
    override suspend fun loadOwners(ids: Collection<UUID>): Result<Collection<Owner>> {
        // IO is fixed here, so the connector's dispatcher never affects the three bulk
        // loads.
        return withContext(Dispatchers.IO) { queryOwners(ids) }
    }

    override suspend fun loadPatient(id: UUID): Result<Patient> {
        return withContext(dispatcher) { queryPatient(id) }
    }

    override suspend fun loadPatientItem(patientId: UUID): Result<PatientItem> {
        return withContext(dispatcher) { queryPatientItem(patientId) }
    }

    override suspend fun loadPatients(ids: Collection<UUID>): Result<Collection<Patient>> {
        return withContext(Dispatchers.IO) { queryPatients(ids) }
    }

    override suspend fun loadRecordStart(recordId: UUID): Result<Long?> {
        return withContext(dispatcher) { queryRecordStart(recordId) }
    }

    /**
     * A stream header is identified by record, stream type and stream id together. This is the
     * same key that saveStreamDataHeader loads by before writing.
     */
    override suspend fun loadStreamDataHeader(
        recordId: UUID,
        streamType: StreamDataType,
        streamId: String
    ): Result<StreamDataHeader?> {
        return withContext(dispatcher) {
            queryStreamDataHeader(recordId, streamType, streamId)
        }
    }

    override suspend fun loadSynchronizableElementsSyncMap(
        syncType: SynchronizableType
    ): Result<Map<UUID, Long>> {
        // Returns a map from element UUID to a Long for the given syncType.
        return withContext(dispatcher) { querySynchronizableElementsSyncMap(syncType) }
    }

    override suspend fun loadUserByAccountIdOrNull(accountId: String): Result<OrganizationUser?> {
        return withContext(dispatcher) { queryUserByAccountIdOrNull(accountId) }
    }

    override suspend fun loadVeterinarian(id: UUID): Result<Veterinarian> {
        return withContext(dispatcher) { queryVeterinarian(id) }
    }

    override suspend fun loadVeterinarians(ids: Collection<UUID>): Result<Collection<Veterinarian>> {
        return withContext(Dispatchers.IO) { queryVeterinarians(ids) }
    }

    override suspend fun moveAllDataFromOneOrganizationToCurrent(from: UUID?): Result<Unit> {
        // from is nullable and is passed to the helper unchanged.
        return withContext(dispatcher) { moveAllData(from) }
    }


    /**
     * This calls the package-level saveOwner, not this member. The extra connector argument is
     * what makes overload resolution pick the package function.
     */
    override suspend fun saveOwner(
        owner: Owner,
        updateTimestamp: Boolean
    ): Result<Owner> = withContext(dispatcher) { saveOwner(this@ClientDatabaseConnector, owner, updateTimestamp) }

    /**
     * Resolves to the package-level saveEstablishment in the same way, through the leading
     * connector argument.
     */
    override suspend fun saveEstablishment(
        establishment: Establishment,
        updateTimestamp: Boolean
    ): Result<Establishment> = withContext(dispatcher) { saveEstablishment(this@ClientDatabaseConnector, establishment, updateTimestamp) }

    override suspend fun saveAnestheticRecord(
        record: AnestheticRecord,
        updateTimestamp: Boolean
    ): Result<AnestheticRecord> = withContext(dispatcher) { saveAnestheticRecordInDatabase(record, updateTimestamp) }

    /**
     * The return type is inferred from the helper, here and in the saves that follow without a
     * declared type.
     */
    override suspend fun saveMonitorEvent(event: MonitorEventElement, recordId: UUID) = withContext(dispatcher) { saveMonitorEvent(this@ClientDatabaseConnector, event, recordId) }

    override suspend fun saveNibpRecord(record: NibpRecord, updateTimestamp: Boolean) = withContext(dispatcher) { saveNibpRecord(this@ClientDatabaseConnector, record, updateTimestamp) }

    override suspend fun saveNibpResult(nibpResult: NibpResultElement, recordId: UUID) = withContext(dispatcher) { saveNibpResult(this@ClientDatabaseConnector, nibpResult, recordId) }

    override suspend fun saveDrugInfusion(infusion: DrugInfusionElement, recordId: UUID) = withContext(dispatcher) { saveDrugInfusionInDatabase(infusion, recordId) }

    /**
     * Stores a single configuration key with its string value; the map variant below takes several
     * pairs at once.
     */
    override suspend fun saveOrgConfiguration(configuration: OrgConfiguration, value: String): Result<Unit> = withContext(dispatcher) { saveOrgConfiguration(this@ClientDatabaseConnector, configuration, value) }

    override suspend fun saveOrgConfigurations(userConfigurations: Map<OrgConfiguration, String>) = withContext(dispatcher) { saveOrgConfigurations(this@ClientDatabaseConnector, userConfigurations) }

    override suspend fun saveEcgRecord(record: EcgRecord, updateTimestamp: Boolean) = withContext(dispatcher) { saveEcgRecordInDatabase(record, updateTimestamp) }

    override suspend fun saveEcgReport(report: EcgReport, updateTimestamp: Boolean) = withContext(dispatcher) { saveEcgReportInDatabase(report, updateTimestamp) }

    /**
     * Holds the factory that builds the DatabaseMonitor this class takes in its constructor.
     */
    companion object {
        /**
         * Creates a [DatabaseMonitor] over [driver], wiring the column adapters of every table.
         */
        fun createDatabaseTransacter(driver: SqlDriver): DatabaseMonitor {
            // Adapters are positional: each Adapter takes one argument per adapted column in the
            // generated order. Adding, removing or reordering an adapted column in the schema
            // therefore means editing the matching list here. IntColumnAdapter and
            // FloatColumnAdapter map SQLite INTEGER and REAL values to Int and Float.
            return DatabaseMonitor(
                driver = driver,
                AnestheticRecordEntityAdapter = AnestheticRecordEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.AsaAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                    IntColumnAdapter,
                    FloatColumnAdapter,
                    IntColumnAdapter,
                    DatabaseAdapters.HydrationAdapter,
                    DatabaseAdapters.PainAdapter,
                    IntColumnAdapter,
                    DatabaseAdapters.PatientStateAdapter,
                    DatabaseAdapters.UuidAdapter,
                    FloatColumnAdapter,
                    DatabaseAdapters.VentilationAdapter
                ),
                BreedEntityAdapter = BreedEntity.Adapter(
                    IntColumnAdapter,
                    IntColumnAdapter
                ),
                DbVersionAdapter = DbVersion.Adapter(
                    DatabaseAdapters.DbVersionAdapter,
                    IntColumnAdapter,
                ),
                DrugClassificationEntityAdapter = DrugClassificationEntity.Adapter(
                    IntColumnAdapter
                ),
                DrugCombinationEntityAdapter = DrugCombinationEntity.Adapter(
                    IntColumnAdapter,
                    DatabaseAdapters.IntListToStringAdapter
                ),
                DrugEntityAdapter = DrugEntity.Adapter(
                    IntColumnAdapter,
                    DatabaseAdapters.IntListToStringAdapter,
                    DatabaseAdapters.DrugDosageUnitAdapter
                ),
                DrugInfusionEntityAdapter = DrugInfusionEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                    FloatColumnAdapter,
                    DatabaseAdapters.LegacyDrugConcentrationUnitAdapter,
                    DatabaseAdapters.LegacyDrugConcentrationUnitAdapter,
                    IntColumnAdapter,
                    DatabaseAdapters.InfusionTimeUnitAdapter,
                    DatabaseAdapters.DrugDosageUnitAdapter
                ),
                EcgRecordEntityAdapter = EcgRecordEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter
                ),
                EcgReportEntityAdapter = EcgReportEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.EcgReportAnalysisAdapter
                ),
                EstablishmentEntityAdapter = EstablishmentEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter
                ),
                MonitorEventEntityAdapter = MonitorEventEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.EventTypeAdapter,
                    DatabaseAdapters.UuidAdapter
                ),
                NibpRecordEntityAdapter = NibpRecordEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                ),
                NibpResultEntityAdapter = NibpResultEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    IntColumnAdapter,
                    IntColumnAdapter,
                    IntColumnAdapter,
                    IntColumnAdapter,
                    IntColumnAdapter,
                    IntColumnAdapter,
                    IntColumnAdapter,
                    IntColumnAdapter,
                    IntColumnAdapter,
                    IntColumnAdapter,
                    IntColumnAdapter,
                    IntColumnAdapter
                ),
                OrgConfigurationEntityAdapter = OrgConfigurationEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.OrgConfigurationAdapter
                ),
                OrganizationAdapter = Organization.Adapter(
                    DatabaseAdapters.UuidAdapter,
                ),
                OrganizationUserAdapter = OrganizationUser.Adapter(
                    DatabaseAdapters.UuidAdapter,
                ),
                OwnerEntityAdapter = OwnerEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.GenderAdapter,
                    DatabaseAdapters.UuidAdapter,
                ),
                PatientEntityAdapter = PatientEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.GenderAdapter,
                    IntColumnAdapter,
                    IntColumnAdapter,
                    FloatColumnAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                ),
                RecordDataHeaderEntityAdapter = RecordDataHeaderEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.RecordDataTypeAdapter
                ),
                RecordEntityAdapter = RecordEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.RecordTypeAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter
                ),
                SpeciesEntityAdapter = SpeciesEntity.Adapter(
                    IntColumnAdapter
                ),
                StreamDataHeaderEntityAdapter = StreamDataHeaderEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.StreamDataTypeAdapter
                ),
                VeterinarianEntityAdapter = VeterinarianEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter
                )
            )
        }
    }

    /**
     * Runs UpsertPatientAction on dispatcher so the blocking write stays off the caller's thread. The
     * Result comes from the block unchanged.
     */
    override suspend fun savePatient(
        patient: Patient,
        updateTimestamp: Boolean
    ): Result<Patient> = withContext(dispatcher) { UpsertPatientAction(this@ClientDatabaseConnector, patient, updateTimestamp)(this) }

    /**
     * Runs SaveStreamDataHeaderAction on dispatcher and returns its Result unchanged.
     */
    override suspend fun saveStreamDataHeader(
        header: StreamDataHeader
    ): Result<StreamDataHeader> = withContext(dispatcher) { SaveStreamDataHeaderAction(this@ClientDatabaseConnector, header)(this) }

    /**
     * Runs SaveUserAction on dispatcher and returns its Result unchanged.
     */
    override suspend fun saveUser(user: OrganizationUser): Result<OrganizationUser> =
        withContext(dispatcher) { SaveUserAction(this@ClientDatabaseConnector, user)(this) }

    /**
     * Runs UpsertVeterinarianAction on dispatcher and passes updateTimestamp through unchanged.
     */
    override suspend fun saveVeterinarian(
        veterinarian: Veterinarian,
        updateTimestamp: Boolean
    ): Result<Veterinarian> = withContext(dispatcher) { UpsertVeterinarianAction(this@ClientDatabaseConnector, veterinarian, updateTimestamp)(this) }

    /**
     * Handles a single header. The list variant below runs all of its headers in one transaction
     * on dbRecordData instead.
     */
    override suspend fun synchronizeStreamDataHeader(
        header: StreamDataHeader
    ): Result<StreamDataHeader> = withContext(dispatcher) { SynchronizeStreamDataHeaderAction(this@ClientDatabaseConnector, header)(this) }

    /**
     * This returns a plain list, not a Result.
     */
    override suspend fun synchronizeStreamDataHeaders(headers: List<StreamDataHeader>): List<Throwable> =
        withContext(dispatcher) {
            // SynchronizeStreamDataHeadersTransaction is the transaction body, and the list of
            // Throwables it returns is this method's result. If the body throws instead,
            // SQLDelight rolls back the whole transaction and the exception propagates to the
            // caller.
            dbRecordData.transactionWithResult(bodyWithReturn = SynchronizeStreamDataHeadersTransaction(headers, this@ClientDatabaseConnector))
        }

    /**
     * Only Exception is caught, so an Error thrown inside the transaction escapes to the caller
     * instead of becoming Failed.
     */
    override suspend fun <T : RecordDataElement> updateRecordData(
        recordId: UUID,
        type: RecordDataType,
        dataList: Collection<T>,
        lastModified: Long
    ): DatabaseSaveResult = withContext(dispatcher) {
        try {
            // Every statement runs in one transaction, so a throw anywhere rolls back all of them.
            // The body receives this connector, so it can reach the internal helpers
            // clearAllDataFromRecord, saveAllNewData and updateRecordDataHeader.
            dbRecordData.transaction(body = UpdateRecordDataTransaction(this@ClientDatabaseConnector, recordId, type, lastModified, dataList))
            // Success is returned only after the transaction has committed without throwing.
            DatabaseSaveResult.Success(recordId)
        } catch (e: Exception) {
            // The recordId and the caught exception are both carried in Failed, so the caller can
            // tell which record's data was left unchanged.
            DatabaseSaveResult.Failed(recordId, e)
        }
    }
}
