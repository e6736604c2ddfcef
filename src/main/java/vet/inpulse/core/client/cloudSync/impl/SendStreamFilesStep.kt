/*
 * Uploads the stream files listed for one header, each opened as a source from the repository's
 * base folder and keyed by its relative path, then stores the header the server returns. The
 * outcome goes to sendStep: on success with the stored header's reference and null, on failure
 * with the local header's reference and the exception. An empty list returns without calling the
 * API or sendStep.
 */
package vet.inpulse.core.client.cloudSync.impl

import kotlinx.coroutines.CoroutineScope
import okio.source
import vet.inpulse.core.models.cloud.StreamFileInfo
import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.core.models.streams.reference

/**
 * Step to send header and stream data to the API.
 */
internal class SendStreamFilesStep(
    private val fileInfoList: List<StreamFileInfo>,
    private val header: StreamDataHeader,
    private val syncManager: SyncManagerImpl,
    private val sendStep: suspend (reference: String, error: Throwable?) -> Unit,
) {

    suspend fun CoroutineScope.invoke() {
        if (fileInfoList.isEmpty()) {
            // nothing to store, skip
            return
        }

        syncManager.logger.v { "sending stream files of ${header.reference}: $fileInfoList" }
        syncManager.api.sendStreamFiles(
            header.recordId,
            header.streamType,
            header.streamId,
            header.lastModified,
            fileInfoList.associate { it.path to syncManager.repo.baseFolder.resolve(it.path).source() }
        )
            .mapCatching { serverHeader ->
                syncManager.logger.v { "stream files of ${header.reference} sent" }
                // getOrThrow turns a failed local store into an exception, so mapCatching fails
                // the chain and onFailure reports it.
                syncManager.repo.synchronizeStreamDataHeader(serverHeader).getOrThrow()
            }
            .onSuccess { streamDataHeader ->
                syncManager.logger.v { "stream header ${streamDataHeader.reference} stored" }
                sendStep(streamDataHeader.reference, null)
            }
            .onFailure { exception ->
                syncManager.logger.w(exception) { "failed to send stream files of ${header.reference}: ${exception.message}" }
                // No server header exists here, so the local reference identifies the failed
                // stream.
                sendStep(header.reference, exception)
            }
    }
}
