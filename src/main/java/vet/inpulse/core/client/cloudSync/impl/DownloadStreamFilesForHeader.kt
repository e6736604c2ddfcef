/*
 * Downloads every file listed for one stream data header concurrently. It saves the header to the
 * repository only if every download succeeded, and a failed download returns before the save.
 */
package vet.inpulse.core.client.cloudSync.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import vet.inpulse.core.client.cloudSync.SyncErrorCause
import vet.inpulse.core.models.cloud.StreamFileInfo
import vet.inpulse.core.models.streams.StreamDataHeader

internal suspend fun SyncManagerImpl.downloadStreamFilesForHeader(
    scope: CoroutineScope,
    files: List<StreamFileInfo>,
    header: StreamDataHeader
): Result<StreamDataHeader> {
    // Starts one async download per file and waits for all of them. The first failure in list
    // order is returned.
    files.map {
        // Each file is written under the repository base folder at its relative path.
        val outputFile = repo.baseFolder.resolve(it.path)
        scope.async(dispatcher) { downloadStreamFile(it, outputFile) }
    }.awaitAll()
        .firstNotNullOfOrNull { it.exceptionOrNull() }
        ?.let { return Result.failure(it) }
    // A save failure is reported as a database issue. On success the Result carries the header
    // returned by the repository.
    return header.copy(serverLastModified = header.serverLastModified)
        .let { repo.saveStreamDataHeader(it) }
        .onFailure { syncError(SyncErrorCause.DATABASE_ISSUES, it) }
}
