/*
 * Contract for fetching a remote file: its headers by URL, or a flow of progress states while the
 * bytes are written to a Sink.
 */
package vet.inpulse.shared.all.cloud

import okio.Sink
import kotlinx.coroutines.flow.Flow

interface FileDownloader {
    suspend fun getRemoteHeaders(url: String): Map<String, List<String>>

    fun downloadWithProgress(
        url: String,
        output: Sink,
    ): Flow<DownloadProgress>
}
