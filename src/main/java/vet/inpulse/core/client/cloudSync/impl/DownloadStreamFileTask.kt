/*
 * Downloads one stream file from object storage into a local file and reports any failure as a
 * sync error.
 */
package vet.inpulse.core.client.cloudSync.impl

import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments

import java.io.File

import okio.sink

import vet.inpulse.core.client.cloudSync.SyncErrorCause
import vet.inpulse.core.models.cloud.StreamFileInfo
import vet.inpulse.shared.all.cloud.downloadFile

internal suspend fun SyncManagerImpl.downloadStreamFile(fileInfo: StreamFileInfo, file: File): Result<Unit> {
    // The URL is the object storage base URL with the segment "streams" and then the file's stored
    // path appended.
    val fileUrl = URLBuilder(objectStorageBaseUrl).appendPathSegments("streams", fileInfo.path).build().toString()
    // The file sink receives the downloaded bytes. On failure the error is reported as an internet
    // issue, and the failed Result is still returned to the caller.
    return fileDownloader.downloadFile(fileUrl, file.sink())
        .onFailure { syncError(SyncErrorCause.INTERNET_ISSUES, it) }
}
