/*
 * Runs the per-header download for every sync response concurrently and rethrows the first failure
 * in list order, so callers get an exception rather than a Result.
 */
package vet.inpulse.core.client.cloudSync.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import vet.inpulse.core.models.cloud.StreamFileSyncResponse

internal suspend fun SyncManagerImpl.downloadStreamFilesForResponses(
    scope: CoroutineScope,
    responses: List<StreamFileSyncResponse>
) {
    // Each response is split into its header and files. The child coroutine's own scope is passed
    // in, so its file downloads run as its children.
    responses.map { (header, _, files) ->
        scope.async(dispatcher) { downloadStreamFilesForHeader(this, files, header) }
    }.awaitAll()
        .firstNotNullOfOrNull { it.exceptionOrNull() }
        ?.let { throw it }
}
