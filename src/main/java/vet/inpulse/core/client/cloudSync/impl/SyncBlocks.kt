package vet.inpulse.core.client.cloudSync.impl

import java.util.UUID
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.apis.impl.ApiException
import vet.inpulse.core.client.cloudSync.SyncElement
import vet.inpulse.core.client.cloudSync.SyncElementType
import vet.inpulse.core.client.cloudSync.SyncErrorCause
import vet.inpulse.core.client.cloudSync.SynchronizationProgress
import vet.inpulse.core.models.cloud.DatabaseSaveResult
import vet.inpulse.core.models.cloud.RecordDataSyncResponse
import vet.inpulse.core.models.cloud.RecordDataTransfer
import vet.inpulse.core.models.cloud.StreamFileInfo
import vet.inpulse.core.models.cloud.StreamFileSyncResponse
import vet.inpulse.core.models.cloud.SyncAction
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataHeader
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.Synchronizable
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.streams.StreamDataHeader

/** The element type of an entity type, which bears its name. */
internal fun SynchronizableType.toSyncElementType() = SyncElementType.valueOf(name)

/** A crash that a refused token caused reads as Unauthorized. */
internal fun Flow<SynchronizationProgress>.detectUnauthorizedEvents(): Flow<SynchronizationProgress> = map { progress ->
    val unauthorized = progress is SynchronizationProgress.Crashed &&
        generateSequence(progress.error) { it.cause }.any { it is ApiException && it.unauthorized }
    if (unauthorized) SynchronizationProgress.Unauthorized else progress
}

/** A refused token ends the whole synchronization, as in static data, rather than failing one element. */
private fun rethrowUnauthorized(error: Throwable) {
    if (error is ApiException && error.unauthorized) throw error
}

/** Logs a failure of the synchronization with where it came from. */
internal fun SyncManagerImpl.syncError(cause: SyncErrorCause, error: Throwable) {
    logger.w(error) { "synchronization error ($cause): ${error.message}" }
}

private fun DatabaseSaveResult.toSyncElement(type: SyncElementType, action: SyncAction) = when (this) {
    is DatabaseSaveResult.Success -> SyncElement.Success(type, action, id.toString())
    is DatabaseSaveResult.Failed -> SyncElement.Failed(type, action, id.toString(), error)
}

/**
 * One element per entity of [actions]: those to send are read from the database ([download]) and
 * sent ([upload]); those to retrieve are fetched and stored ([retrieve]), then the stream headers
 * of the retrieved records are fetched ([retrieveAndSyncStreamDataHeaders]).
 */
internal fun syncEntities(
    elementType: SyncElementType,
    actions: Map<UUID, SyncAction>,
    upload: suspend (Collection<Synchronizable>) -> Collection<DatabaseSaveResult>,
    retrieve: suspend (Collection<UUID>) -> List<SyncElement>,
    retrieveAndSyncStreamDataHeaders: suspend (Collection<UUID>) -> Unit,
    download: suspend (Collection<UUID>) -> Result<Collection<Synchronizable>>,
): Flow<SyncElement> = flow {
    val toSend = actions.filterValues { it == SyncAction.SEND }.keys
    if (toSend.isNotEmpty()) {
        runCatching { upload(download(toSend).getOrThrow()) }.fold(
            onSuccess = { results -> results.forEach { emit(it.toSyncElement(elementType, SyncAction.SEND)) } },
            onFailure = { error ->
                rethrowUnauthorized(error)
                toSend.forEach { emit(SyncElement.Failed(elementType, SyncAction.SEND, it.toString(), error)) }
            },
        )
    }
    val toRetrieve = actions.filterValues { it == SyncAction.RETRIEVE }.keys
    if (toRetrieve.isNotEmpty()) {
        retrieve(toRetrieve).forEach { emit(it) }
        retrieveAndSyncStreamDataHeaders(toRetrieve)
    }
}

/** Sends entities of one type; the server's save result for each. */
internal suspend fun SyncManagerImpl.uploadBlock(entities: Collection<Synchronizable>): Collection<DatabaseSaveResult> =
    if (entities.isEmpty()) emptyList() else SendEntitiesStep(api, entities.first().type())(entities)

/** The entities of [ids] as the database holds them. */
internal suspend fun SyncManagerImpl.downloadBlock(type: SynchronizableType, ids: Collection<UUID>) =
    LoadEntitiesStep(repo, type)(ids)

/** Fetches the entities of [ids] from the server and stores each: one element per entity. */
internal suspend fun SyncManagerImpl.retrieveBlock(type: SynchronizableType, ids: Collection<UUID>): List<SyncElement> {
    val elementType = type.toSyncElementType()
    val entities = RetrieveEntitiesStep(api, type)(ids).getOrElse { error ->
        rethrowUnauthorized(error)
        return ids.map { SyncElement.Failed(elementType, SyncAction.RETRIEVE, it.toString(), error) }
    }
    val save = SaveEntityStep(repo)
    return entities.map { entity ->
        save(entity).fold(
            onSuccess = { SyncElement.Success(elementType, SyncAction.RETRIEVE, entity.id.toString()) },
            onFailure = { SyncElement.Failed(elementType, SyncAction.RETRIEVE, entity.id.toString(), it) },
        )
    }
}

private val recordTypes = listOf(SynchronizableType.ANESTHETIC_RECORD, SynchronizableType.NIBP_RECORD, SynchronizableType.ECG_RECORD)

/** For records just retrieved, stores the server's headers of their streams, so that the streams can be downloaded. */
internal suspend fun SyncManagerImpl.retrieveAndSyncStreamDataHeadersBlock(type: SynchronizableType, ids: Collection<UUID>) {
    if (type !in recordTypes) return
    runCatching {
        val headers = api.syncStreamHeaders(emptyList()).getOrThrow()
            .filter { it.recordId in ids }
            .map { it.toHeaderWithNoLocalLastModified() }
        repo.synchronizeStreamDataHeaders(headers).forEach { syncError(SyncErrorCause.DATABASE_ISSUES, it) }
    }.onFailure { syncError(SyncErrorCause.UNKNOWN, it) }
}

/** Synchronizes one record's data of one type as the server's answer says, then reports it as the next step. */
internal suspend fun SyncManagerImpl.recordDataSyncBlock(
    guide: SyncGuide,
    toSync: RecordDataSyncResponse,
    channel: ProducerScope<SynchronizationProgress>,
    totalSteps: Int,
    nextStep: () -> Int,
) {
    val element = syncRecordData(
        toSync,
        guide.localRecordDataHeaders,
        this::syncElementUpdate,
        this::syncElementLoad,
        this::syncElementSend,
        this::syncElementRetrieve,
    )
    channel.send(SynchronizationProgress.Step(nextStep(), totalSteps, element))
}

/** Sends or retrieves one record's data of one type as [toSync] says; the element tells the outcome. */
internal suspend fun syncRecordData(
    toSync: RecordDataSyncResponse,
    localHeaders: List<RecordDataHeader>,
    update: suspend (RecordDataHeader, Collection<RecordDataElement>) -> DatabaseSaveResult,
    load: suspend (UUID, RecordDataType) -> Result<Collection<RecordDataElement>>,
    send: suspend (RecordDataHeader, Collection<RecordDataElement>) -> Result<DatabaseSaveResult>,
    retrieve: suspend (UUID, RecordDataType) -> Result<RecordDataTransfer<out RecordDataElement>>,
): SyncElement {
    val id = "${toSync.recordId}/${toSync.type}"
    return runCatching {
        when (toSync.action) {
            SyncAction.SEND -> {
                val header = localHeaders.first { it.recordId == toSync.recordId && it.recordDataType == toSync.type }
                send(header, load(toSync.recordId, toSync.type).getOrThrow()).getOrThrow()
            }
            SyncAction.RETRIEVE -> retrieve(toSync.recordId, toSync.type).getOrThrow().let { update(it.header, it.data) }
        }
    }.fold(
        onSuccess = { it.toSyncElement(SyncElementType.RECORD_DATA, toSync.action) },
        onFailure = {
            rethrowUnauthorized(it)
            SyncElement.Failed(SyncElementType.RECORD_DATA, toSync.action, id, it)
        },
    )
}

/** A stream that this side recorded but doesn't hold whole is downloaded again from the server. */
internal suspend fun SyncManagerImpl.checkStreamConsistency(header: StreamDataHeader) {
    if (!repo.isStreamComplete(header).getOrThrow()) downloadStreamFiles(listOf(header)).getOrThrow()
}

/** Sends a stream's files that the server lacks and stores the header it answers with. */
internal suspend fun SyncManagerImpl.uploadStreamFiles(
    files: List<StreamFileInfo>,
    header: StreamDataHeader,
    sendStep: suspend (reference: String, error: Throwable?) -> Unit,
) = coroutineScope {
    with(SendStreamFilesStep(files, header, this@uploadStreamFiles, sendStep)) { invoke() }
}

/** Downloads the files that the server listed for each stream, and stores their headers. */
internal suspend fun SyncManagerImpl.downloadStreamFilesBlock(responses: List<StreamFileSyncResponse>) = coroutineScope {
    downloadStreamFilesForResponses(this, responses)
}

/** The server's entities of [type] with these ids. */
internal suspend fun ApplicationApi.retrieveEntities(ids: Collection<UUID>, type: SynchronizableType): Result<Collection<Synchronizable>> =
    when (type) {
        SynchronizableType.PATIENT -> retrievePatients(ids)
        SynchronizableType.OWNER -> retrieveOwners(ids)
        SynchronizableType.VETERINARIAN -> retrieveVeterinarians(ids)
        SynchronizableType.ESTABLISHMENT -> retrieveEstablishments(ids)
        SynchronizableType.ANESTHETIC_RECORD -> retrieveAnestheticRecords(ids)
        SynchronizableType.NIBP_RECORD -> retrieveNibpRecords(ids)
        SynchronizableType.ECG_RECORD -> retrieveEcgRecords(ids)
        SynchronizableType.ECG_REPORT -> retrieveEcgReports(ids)
    }

/** The server's data of one record and type. */
internal suspend fun ApplicationApi.retrieveRecordData(recordId: UUID, type: RecordDataType): Result<RecordDataTransfer<out RecordDataElement>> =
    when (type) {
        RecordDataType.NIBP_RESULT -> retrieveNibpResults(recordId)
        RecordDataType.MONITOR_EVENT -> retrieveMonitorEvents(recordId)
        RecordDataType.DRUG_INFUSION -> retrieveDrugInfusions(recordId)
        RecordDataType.UNKNOWN -> Result.failure(IllegalArgumentException("no record data of type $type"))
    }
