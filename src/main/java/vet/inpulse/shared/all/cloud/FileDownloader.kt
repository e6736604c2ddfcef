package vet.inpulse.shared.all.cloud

import okio.Sink
import y8.g_2

interface FileDownloader {
    /**
     * Each header name maps to a list because a header may repeat.
     */
    suspend fun getRemoteHeaders(url: String): Map<String, List<String>>

    fun downloadWithProgress(
        url: String,
        output: Sink,
    ): g_2<DownloadProgress>
}
