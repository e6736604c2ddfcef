/*
 * Runs the client side of cloud synchronization. synchronizeDatabase first works out a sync plan,
 * then goes through static data, entities, record data, stream headers, an optional consistency
 * check and an optional stream upload, in that order. Each finished unit is reported through a
 * channel flow as a numbered progress step. One atomic counter numbers the steps across both
 * sequential and concurrent work, measured against the plan's total. downloadStreamDataIfRequired
 * and downloadStreamFiles fetch a record's stream files that are not complete on disk, checking
 * that every target path stays under the repository base folder before downloading.
 */
package vet.inpulse.core.client.cloudSync.impl

import java.io.IOException
import java.util.UUID
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.apis.impl.ApiException
import vet.inpulse.core.client.cloudSync.StreamDownloadResult
import vet.inpulse.core.client.cloudSync.SyncElement
import vet.inpulse.core.client.cloudSync.SyncElementType
import vet.inpulse.core.client.cloudSync.SyncErrorCause
import vet.inpulse.core.client.cloudSync.SyncManager
import vet.inpulse.core.client.cloudSync.SynchronizationProgress
import vet.inpulse.core.client.cloudSync.syncLogModule
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import vet.inpulse.core.models.cloud.StreamFileSyncRequest
import vet.inpulse.core.models.cloud.SyncAction
import vet.inpulse.core.models.model.DbVersionType
import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.core.models.streams.reference
import vet.inpulse.shared.all.cloud.FileDownloader
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.otherInfo
import vet.inpulse.shared.all.utils.isCausedByNetworkError
import io.ktor.http.Url

/**
 * Holds the repository, API client, file downloader and object storage URL that every sync phase
 * below draws on; none of them change after construction.
 */
internal class SyncManagerImpl(
    val repo: ClientDataRepository,
    val api: ApplicationApi,
    val fileDownloader: FileDownloader,
    val objectStorageBaseUrl: Url
) : SyncManager {

    internal val logger: LoggerInterface = syncLogModule.getLogger("SyncManager")
    /**
     * Upload tasks in synchronizeDatabase run on this dispatcher, so at most four run at once on
     * the IO pool; being an internal var, code in the same module can swap it before a sync
     * starts.
     */
    internal var dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(4)

    override fun synchronizeDatabase(
        uploadStreamData: Boolean,
        checkRecordStreamsConsistency: Boolean
    ): Flow<SynchronizationProgress> = channelFlow {
        // Any exception escaping a phase lands in the catch at the end, which emits a single
        // Crashed event; later phases are skipped and Completed is never sent.
        try {
            // Throws IllegalArgumentException when no organisation is selected, so the flow emits
            // Crashed before even CalculatingWhatToSync.
            requireNotNull(repo.currentOrgId.value)
            // calculate what to be downloaded and what to be uploaded
            logger.d { "Calculating what to sync" }
            send(SynchronizationProgress.CalculatingWhatToSync)
            val whatToSync =
                calculateWhatToSync(repo, api, uploadStreamData, checkRecordStreamsConsistency)
            // Sequential phases advance the count through the delegated var with a read-then-write
            // +=, while concurrent record data and upload tasks call incrementAndGet on the same
            // atomic, so step numbers keep rising across both kinds of work.
            val syncCounterAtomic = atomic(0)
            var syncCounter by syncCounterAtomic
            val totalSteps = whatToSync.totalSyncSteps
            // Static data types are synced one at a time; the destructuring keeps the first and
            // third components. With DRUG and SPECIES planned and a total of 10, the events are
            // Step(1, 10, ...) then Step(2, 10, ...).
            whatToSync.staticDataSyncMap.forEach { (type, _, serverVersion) ->
                val syncResult: SyncElement = syncStaticData(type, serverVersion)
                syncCounter += 1
                send(SynchronizationProgress.Step(syncCounter, totalSteps, syncResult))
            }
            // Each entity type's action map goes through syncEntities with four callbacks bound to
            // this type, and every result it emits becomes its own progress step.
            whatToSync.entitiesSyncActions.forEach { (type, actionsMap) ->
                syncEntities(
                    type.toSyncElementType(),
                    actionsMap,
                    { uploadBlock(it) },
                    { retrieveBlock(type, it) },
                    { retrieveAndSyncStreamDataHeadersBlock(type, it) },
                    { downloadBlock(type, it) }
                ).collect { syncResult ->
                    syncCounter += 1
                    send(SynchronizationProgress.Step(syncCounter, totalSteps, syncResult))
                }
            }

            // record data synchronization tasks
            coroutineScope { whatToSync.recordDataSyncActions.map { headerToDownload ->
                async {
                    // Record data tasks run concurrently in a scope under the channelFlow, so a
                    // failed task reaches the catch below instead of ending the flow. The block gets
                    // the producer scope so it can send its own steps, and the lambda advances the
                    // shared counter. awaitAll keeps header sync from starting until every task
                    // has finished.
                    recordDataSyncBlock(
                        whatToSync,
                        headerToDownload,
                        this@channelFlow,
                        totalSteps
                    ) { syncCounterAtomic.incrementAndGet() }
                }
            }.awaitAll() }

            // synchronize stream headers
            val headersSyncResult = runCatching {
                // getOrThrow moves a repository failure into the surrounding runCatching, so the
                // header phase reports one Failed step instead of crashing the whole sync.
                val clientHeaders = repo.listAllStreamDataHeaders().getOrThrow()
                logger.v {
                    "Found ${clientHeaders.size} stream headers to be synchronized"
                }
                // Local headers are listed twice, first with their local lastModified and then
                // with their serverLastModified.
                logger.otherInfo {
                    buildString {
                        clientHeaders.forEach { clientHeader ->
                            appendLine("clientHeader: ${clientHeader.reference} | localLastModified: ${clientHeader.lastModified}")
                        }
                        clientHeaders.forEach { clientHeader ->
                            appendLine("clientHeader: ${clientHeader.reference} | serverLastModified: ${clientHeader.serverLastModified}")
                        }
                    }
                }
                // Only headers of downloadable types are sent; a rejected request is logged and
                // then thrown into the runCatching. Returned headers are passed through
                // toHeaderWithNoLocalLastModified before being stored.
                val serverHeaders = api.syncStreamHeaders(
                    clientHeaders.filterNonDownloadableTypes()
                ).onFailure { serverException ->
                    logger.w(serverException) {
                        "Server did not understand stream headers synchronization request. One of the client headers has probably an invalid state. Stream headers synchronization request will fail, caused by: \n${serverException.message}"
                    }
                }.getOrThrow()
                    .map { serverHeader ->
                        serverHeader.toHeaderWithNoLocalLastModified()
                    }
                logger.v { "The server returned ${serverHeaders.size} stream headers" }
                logger.otherInfo {
                    buildString {
                        serverHeaders.forEach { serverHeader ->
                            appendLine("serverHeader reference: ${serverHeader.reference} | lastModified: ${serverHeader.lastModified}")
                        }
                    }
                }
                // The repository returns the headers it could not store; an empty list gives one
                // Success whose id is the list of references as text, otherwise one FailedList
                // holding the errors.
                val failed = repo.synchronizeStreamDataHeaders(serverHeaders)
                if (failed.isEmpty()) {
                    SyncElement.Success(
                        type = SyncElementType.STREAM_DATA_HEADERS,
                        action = SyncAction.RETRIEVE,
                        id = serverHeaders.map { it.reference }.toString()
                    )
                } else SyncElement.FailedList(
                    type = SyncElementType.STREAM_DATA_HEADERS,
                    errors = failed
                )
            }
            // Success or failure, the header phase always uses exactly one step.
            headersSyncResult.fold(onSuccess = { success ->
                syncCounter += 1
                send(SynchronizationProgress.Step(syncCounter, totalSteps, success))
            }, onFailure = { failure ->
                val failureMessage = "Failed to synchronize stream headers"
                val exception = IllegalStateException(failureMessage, failure)
                val failureStatus = SyncElement.Failed(
                    type = SyncElementType.STREAM_DATA_HEADERS,
                    action = SyncAction.RETRIEVE,
                    id = "",
                    error = exception
                )
                logger.w(exception) { "Failed to synchronize stream headers" }
                syncCounter += 1
                send(SynchronizationProgress.Step(syncCounter, totalSteps, failureStatus))
            })

            // Only headers of downloadable types with a lastModified above zero are checked, each
            // in its own async task. The whole check counts as one step with id consistency:
            // Failed if any part throws, Success otherwise. Values returned by
            // checkStreamConsistency are not inspected.
            if (checkRecordStreamsConsistency) {
                // check that all streams are consistent
                logger.d { "Checking record streams consistency" }
                val consistencyCheckResult = runCatching {
                    repo.listAllStreamDataHeaders()
                        .getOrThrow()
                        .filterNonDownloadableTypes()
                        .filter { it.lastModified > 0 }
                        .map { streamDataHeader ->
                            async {
                                checkStreamConsistency(streamDataHeader)
                            }
                        }.awaitAll()
                }
                consistencyCheckResult.fold(
                    onSuccess = {
                        syncCounter += 1
                        send(
                            SynchronizationProgress.Step(
                                syncCounter,
                                totalSteps,
                                SyncElement.Success(
                                    type = SyncElementType.STREAM_DATA_HEADERS,
                                    action = SyncAction.RETRIEVE,
                                    id = "consistency"
                                )
                            )
                        )
                    },
                    onFailure = {
                        syncCounter += 1
                        send(
                            SynchronizationProgress.Step(
                                syncCounter,
                                totalSteps,
                                SyncElement.Failed(
                                    type = SyncElementType.STREAM_DATA_HEADERS,
                                    action = SyncAction.RETRIEVE,
                                    id = "consistency",
                                    error = it
                                )
                            )
                        )
                    }
                )
            }

            // upload only one stream a time in a sequential way
            if (uploadStreamData) {
                // Streams are handled one after another: each gets its own file sync request, and
                // all of its uploads finish before the next stream starts.
                whatToSync.streamsToBeUploaded.forEach { clientStreamHeader ->
                    val singleStreamHeaderToDownloadList = listOf(clientStreamHeader)
                    syncStreamFiles(
                        singleStreamHeaderToDownloadList,
                        SyncAction.SEND
                    ).onFailure { exception ->
                        syncCounter += singleStreamHeaderToDownloadList.size
                        // A failed request for a stream uses one step (the size of the single-item
                        // list) and carries no real element id.
                        send(
                            SynchronizationProgress.Step(
                                syncCounter,
                                totalSteps,
                                SyncElement.Failed(
                                    SyncElementType.STREAM_DATA,
                                    SyncAction.SEND,
                                    "???",
                                    exception
                                )
                            )
                        )
                    }.onSuccess { filesSyncResult ->
                        logger.v { "Stream files sync responses received for ${singleStreamHeaderToDownloadList.map { it.reference }}" }
                        // prepare stream files uploader tasks
                        filesSyncResult.map { (streamHeader, _, streamFilesToUpload) ->
                            // reports the outcome of an upload as a progress step
                            suspend fun sendStep(elementId: String, exception: Throwable?) {
                                // A null exception means the upload of that element succeeded.
                                val element = if (exception != null) {
                                    SyncElement.Failed(SyncElementType.STREAM_DATA, SyncAction.SEND, elementId, exception)
                                } else {
                                    SyncElement.Success(SyncElementType.STREAM_DATA, SyncAction.SEND, elementId)
                                }
                                // incrementAndGet is used here because several upload tasks can
                                // report at the same time, and a plain += could hand two of them
                                // the same step number.
                                val step = syncCounterAtomic.incrementAndGet()
                                send(SynchronizationProgress.Step(step, totalSteps, element))
                            }
                            async(dispatcher) {
                                uploadStreamFiles(
                                    streamFilesToUpload,
                                    streamHeader
                                ) { elementId, exception -> sendStep(elementId, exception) }
                            }
                        }.awaitAll()
                    }
                }
            }

            // Reached only after every enabled phase has run without an exception escaping.
            send(SynchronizationProgress.Completed)
        } catch (throwable: Exception) {
            logger.e(throwable) { "Database synchronization crashed" }
            send(SynchronizationProgress.Crashed(throwable))
        }
    }.detectUnauthorizedEvents()

    /**
     * This flow itself emits only CalculatingWhatToSync and, if getListOfStaticDataToDownload
     * throws, Crashed; that call's return value is not used.
     */
    override fun synchronizeStaticData(): Flow<SynchronizationProgress> = channelFlow {
        try {
            send(SynchronizationProgress.CalculatingWhatToSync)
            getListOfStaticDataToDownload(repo, api)
        } catch (throwable: Exception) {
            send(SynchronizationProgress.Crashed(throwable))
        }
    }

    /**
     * Keeps the server headers whose stream is not complete locally. The first repository failure
     * stops the scan, and the whole result becomes that failure.
     */
    private suspend fun notAvailableOnFileSystem(
        serverHeaders: List<StreamDataHeader>
    ): Result<List<StreamDataHeader>> =
        runCatching {
            buildList {
                serverHeaders.forEach { serverHeader ->
                    if (!repo.isStreamComplete(serverHeader).getOrThrow()) {
                        add(serverHeader)
                    }
                }
            }
        }

    /**
     * A serverLastModified of zero marks a stream with no data in the cloud. Of headers with 0 and
     * 1700, only the first is kept.
     */
    private fun notAvailableOnTheCloud(serverHeaders: List<StreamDataHeader>) =
        serverHeaders.filter { it.serverLastModified == 0L }

    /**
     * Fetches the full list for one static type, saves it, then records the server version. Every
     * failure except an unauthorized ApiException is returned as a Failed element.
     */
    private suspend fun syncStaticData(
        type: DbVersionType,
        serverVersion: Int
    ): SyncElement {
        val syncTask =
            when (type) {
                DbVersionType.DRUG -> api.getAllDrugs().mapCatching { repo.saveDrugs(it).getOrThrow() }
                DbVersionType.SPECIES -> api.getAllSpecies().mapCatching { repo.saveSpecies(it).getOrThrow() }
                DbVersionType.BREED -> api.getAllBreeds().mapCatching { repo.saveBreeds(it).getOrThrow() }
                DbVersionType.DRUG_CLASSIFICATION -> api.getAllDrugClassifications().mapCatching { repo.saveDrugClassifications(it).getOrThrow() }
                DbVersionType.DRUG_COMBINATION -> api.getAllDrugCombinations().mapCatching { repo.saveDrugCombinations(it).getOrThrow() }
                // These two types are never fetched; the failure also skips the version update,
                // because mapCatching does not run on a failed Result.
                DbVersionType.UNKNOWN, DbVersionType.SCHEMA -> Result.failure<Unit>(IllegalStateException("cannot sync static data of type $type"))
            }.mapCatching {
                // The version is stored only after a successful save, so a failed save leaves the
                // previous version in place.
                repo.updateDbVersion(type, serverVersion).getOrThrow()
            }
        // A Result whose isSuccess is false always has a non-null exceptionOrNull.
        return if (syncTask.isSuccess) SyncElement.Success(
            type = SyncElementType.STATIC_DATA,
            action = SyncAction.RETRIEVE,
            id = type.name
        ) else syncTask.exceptionOrNull()!!.let { exception ->
            if (exception is ApiException && exception.unauthorized) throw exception
            SyncElement.Failed(
                type = SyncElementType.STATIC_DATA,
                action = SyncAction.RETRIEVE,
                id = type.name,
                error = exception
            )
        }
    }

    /**
     * Builds one request per header with that stream's locally listed files and the given action,
     * then returns the server's per-stream answer. A failure in any file listing aborts the whole
     * call.
     */
    private suspend fun syncStreamFiles(
        streamsHeaders: List<StreamDataHeader>,
        action: SyncAction
    ) = runCatching {
        logger.v { "Synchronizing files of ${streamsHeaders.size} streams" }
        // retrieve locally stored files
        val requests = buildList {
            streamsHeaders.forEach { streamDataHeader ->
                add(
                    StreamFileSyncRequest(
                        header = streamDataHeader,
                        action = action,
                        files = repo.listStreamFiles(
                            recordId = streamDataHeader.recordId,
                            type = streamDataHeader.streamType,
                            streamId = StreamId(streamDataHeader.streamId)
                        ).getOrThrow()
                    )
                )
            }
        }
        logger.v { "Sending ${requests.size} stream file sync requests" }
        api.syncStreamFiles(requests).onFailure {
            logger.w(it) { "Stream files synchronization request failed" }
        }.getOrThrow()
    }

    /**
     * Checks run in a fixed order: database read, local completeness, cloud availability, then
     * download. The returns inside the lambdas leave this function, since run, let and onFailure
     * are inline. Example: three headers, two incomplete locally, one of those with
     * serverLastModified 0. The result is NoDataOnServer with that one header, and nothing is
     * downloaded.
     */
    override suspend fun downloadStreamDataIfRequired(recordId: UUID): StreamDownloadResult {
        return try {
            repo.listStreamDataHeadersFromRecord(recordId)
                .onFailure {
                    return StreamDownloadResult.Error(
                        SyncErrorCause.DATABASE_ISSUES,
                        it
                    )
                }
                .getOrThrow()
                .filterNonDownloadableTypes()
                .run {
                    notAvailableOnFileSystem(this)
                        .onFailure {
                            return StreamDownloadResult.Error(SyncErrorCause.LOCAL_FILESYSTEM_ISSUES, it)
                        }.getOrThrow()
                }.let { streamsNotDownloaded ->
                    if (streamsNotDownloaded.isEmpty()) {
                        // Every stream of the record is already complete on disk, so the server is
                        // not contacted.
                        return StreamDownloadResult.AlreadyDownloaded
                    } else {
                        notAvailableOnTheCloud(streamsNotDownloaded).let { notAvailableStreams ->
                            if (notAvailableStreams.isNotEmpty()) {
                                return StreamDownloadResult.NoDataOnServer(
                                    notAvailableStreams
                                )
                            }
                        }
                    }
                    // Reached only when every missing stream has data in the cloud; network-caused
                    // failures map to INTERNET_ISSUES, all others to UNKNOWN.
                    downloadStreamFiles(streamsNotDownloaded).onFailure {
                        return StreamDownloadResult.Error(
                            if (it.isCausedByNetworkError()) SyncErrorCause.INTERNET_ISSUES else SyncErrorCause.UNKNOWN,
                            it
                        )
                    }
                    // Success lists exactly the streams that were downloaded.
                    return StreamDownloadResult.Success(streamsNotDownloaded)
                }
        } catch (e: Exception) {
            // Catches exceptions thrown outside the handled Results, for example from
            // filterNonDownloadableTypes or the download itself.
            return StreamDownloadResult.Error(SyncErrorCause.UNKNOWN, e)
        }
    }

    /**
     * Asks the server which files to fetch, checks that each target path stays under the base
     * folder and creates its parent folder, then hands the whole answer to
     * downloadStreamFilesBlock.
     */
    internal suspend fun downloadStreamFiles(headersToDownload: List<StreamDataHeader>): Result<Unit> =
        runCatching {
            syncStreamFiles(headersToDownload, SyncAction.RETRIEVE)
                .onFailure {
                    // Network-caused failures are passed to syncError as INTERNET_ISSUES, all
                    // others as UNKNOWN.
                    syncError(
                        if (it.isCausedByNetworkError()) SyncErrorCause.INTERNET_ISSUES else SyncErrorCause.UNKNOWN,
                        it
                    )
                }
                .getOrThrow()
                .onEach { streamFilesToDownload ->
                    // before downloading the files, make sure folders exists
                    streamFilesToDownload.files.forEach {
                        // Canonical paths resolve ".." and symbolic links, so a server path such
                        // as "../x" resolves outside the base folder and is rejected.
                        val baseFolder = repo.baseFolder.canonicalFile
                        val realFile = repo.baseFolder.resolve(it.path)
                        // Path.startsWith compares whole name elements, so a sibling folder whose
                        // name merely begins with the base folder's name does not count as inside
                        // it.
                        if (!realFile.canonicalFile.toPath().startsWith(baseFolder.toPath())) {
                            throw IOException(
                                "Stream file ${it.path} does not resolve inside the base folder"
                            )
                        }
                        val parentFolder = realFile.parentFile
                        // A folder is only an error when it is still missing and mkdirs fails; the
                        // failure is logged, then passed to syncError as LOCAL_FILESYSTEM_ISSUES.
                        if (!parentFolder.exists() && !parentFolder.mkdirs()) {
                            val folderCreationFailure = IOException(
                                "Could not create folder ${parentFolder.canonicalPath} when downloading stream file ${it.path}"
                            )
                            logger.w(folderCreationFailure) { "Could not create the folder of a stream file" }
                            syncError(
                                SyncErrorCause.LOCAL_FILESYSTEM_ISSUES,
                                folderCreationFailure
                            )
                        }
                    }
                }
                .let {
                    // The coroutineScope makes this call wait until all download work started in
                    // the block has finished or failed.
                    coroutineScope {
                        downloadStreamFilesBlock(it)
                    }
                }
            // The Result carries no value; callers only check whether it succeeded.
            Unit
        }

}
