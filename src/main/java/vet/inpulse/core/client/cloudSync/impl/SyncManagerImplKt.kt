/*
 * Builds the plan for one cloud sync pass by comparing local state with the server and collecting
 * the work into a SyncGuide. Per-type entity sync actions, record data syncs and static data
 * version checks run concurrently inside one coroutineScope. Stream headers to upload are loaded
 * locally in the meantime, and everything is awaited before operations are counted. A failed
 * Result is rethrown through getOrThrow, which fails the whole scope.
 */
package vet.inpulse.core.client.cloudSync.impl

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.cloudSync.SyncManager
import vet.inpulse.core.client.cloudSync.syncLogModule
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.cloud.StreamHeaderSyncResponse
import vet.inpulse.core.models.model.DbVersionType
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.streams.StreamDataHeader

/**
 * totalOperations adds every planned item, one fixed extra step, and one more when the consistency
 * check is requested. For example, 3 entity actions, 2 record syncs, 1 static update, no streams
 * and the check on give 3+2+1+0+1+1=8.
 */
internal suspend fun calculateWhatToSync(
  repo: ClientDataRepository,
  api: ApplicationApi,
  uploadStreamData: Boolean,
  checkRecordStreamsConsistency: Boolean
): SyncGuide {
  val logger = syncLogModule.getLogger(SyncManager::class.simpleName ?: "")
  // UNKNOWN record data is dropped from the local headers before they are sent, and from the
  // server's reply.
  val nonSyncRecordDataTypes = listOf(RecordDataType.UNKNOWN)

  return coroutineScope {
    // Process standard sync elements
    val actionsPerType = SyncGuide.entityTypes.map { type ->
      async {
        // mapCatching turns a throw from the API call into a failed Result, which the trailing
        // getOrThrow rethrows.
        val actions = repo.loadSynchronizableElementsSyncMap(type).mapCatching { map ->
          logger.d { "Requesting syncActions of type $type with: $map" }
          api.getSyncActions(map, type).getOrThrow().also {
            logger.v { "Responding syncActions of type $type with: $it" }
          }
        }.getOrThrow()
        SyncActionPerType(type, actions)
      }
    }

    // Process record data headers
    val localRecordDataHeaders = repo.loadAllRecordDataHeaders().getOrThrow()
      .filter { it.recordDataType !in nonSyncRecordDataTypes }

    val recordDataSyncsDeferred = async {
      api
        .syncRecordData(localRecordDataHeaders)
        .getOrThrow()
        .filter { it.type !in nonSyncRecordDataTypes }
    }

    // Process static data versions
    val staticDataSyncsDeferred = async {
      getListOfStaticDataToDownload(repo, api)
    }

    // Process stream data headers
    val streamHeadersToUpload = if (uploadStreamData) {
      // This runs on the scope's own coroutine while the async tasks above proceed.
      repo.listStreamDataHeadersToUpload().getOrThrow()
    } else {
      emptyList()
    }

    // Await all async operations
    val syncActions = actionsPerType.awaitAll()
    val recordDataSyncs = recordDataSyncsDeferred.await()
    val staticDataSyncs = staticDataSyncsDeferred.await()

    // Calculate total operations
    val entitiesOperations = syncActions.sumOf { it.result.size }
    val downloadToCheck = if (checkRecordStreamsConsistency) 1 else 0

    val totalOperations =
      entitiesOperations +
        recordDataSyncs.size +
        staticDataSyncs.size +
        streamHeadersToUpload.size +
        1 +
        downloadToCheck

    SyncGuide(
      totalOperations,
      syncActions,
      localRecordDataHeaders,
      recordDataSyncs,
      staticDataSyncs,
      streamHeadersToUpload
    )
  }
}

private val notDownloadableStreamDataTypes = listOf(
  StreamDataType.ECG_STREAM,
  StreamDataType.PPG_STREAM,
  StreamDataType.UNKNOWN
)

/**
 * ECG, PPG and UNKNOWN streams are removed, and every other type is kept.
 */
internal fun List<StreamDataHeader>.filterNonDownloadableTypes(): List<StreamDataHeader> =
  filter { it.streamType !in notDownloadableStreamDataTypes }

internal suspend fun getListOfStaticDataToDownload(
  repo: ClientDataRepository,
  api: ApplicationApi
): List<StaticDataVersionComparator> {
  val serverVersions = api.getServerStaticDataVersions().getOrThrow()
  val localVersions = repo.loadDbVersions().getOrThrow()

  // SCHEMA and UNKNOWN versions are never compared.
  val versionTypes = DbVersionType.entries.filter {
    it != DbVersionType.SCHEMA && it != DbVersionType.UNKNOWN
  }
  val comparators = versionTypes.map { type: DbVersionType ->
    val localVersion = localVersions[type] ?: 0

    val serverVersion = serverVersions[type] ?: 0
    StaticDataVersionComparator(type, localVersion, serverVersion)
  }
  // Only types where the server version is strictly newer are kept. Local 4 against server 5
  // downloads, while 5 against 5 does not.
  return comparators.filter { it.localVersion < it.serverVersion }
}


/**
 * The header takes the response's fields, with -1 as the fifth argument and the server's
 * last-modified time last.
 */
internal fun StreamHeaderSyncResponse.toHeaderWithNoLocalLastModified() = StreamDataHeader(
  recordId,
  type,
  streamId,
  size,
  -1,
  serverLastModified
)
