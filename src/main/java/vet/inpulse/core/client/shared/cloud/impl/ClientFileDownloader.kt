package vet.inpulse.core.client.shared.cloud.impl

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Sink
import okio.buffer
import vet.inpulse.shared.all.cloud.DownloadProgress
import vet.inpulse.shared.all.cloud.FileDownloader

/**
 * Downloads files over the app's OkHttpClient. Header names are looked up case-insensitively, as
 * HTTP has them.
 */
class ClientFileDownloader(private val client: OkHttpClient) : FileDownloader {

    override suspend fun getRemoteHeaders(url: String): Map<String, List<String>> = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).head().build()).execute().use { response ->
            response.headers.toMultimap().toSortedMap(String.CASE_INSENSITIVE_ORDER)
        }
    }

    /**
     * Writes the body into [output], which is closed at the end, and reports the bytes written so
     * far; a failure, a non-2xx status included, ends the flow with [DownloadProgress.Failed].
     */
    override fun downloadWithProgress(url: String, output: Sink): Flow<DownloadProgress> = flow {
        emit(DownloadProgress.NotStarted)
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Download of $url failed: HTTP ${response.code}")
            val body = response.body!!
            val total = body.contentLength().takeIf { it >= 0 }
            output.buffer().use { sink ->
                var downloaded = 0L
                while (true) {
                    val read = body.source().read(sink.buffer, 8192)
                    if (read < 0) break
                    sink.emitCompleteSegments()
                    downloaded += read
                    emit(DownloadProgress.Downloading(downloaded, total))
                }
            }
        }
        emit(DownloadProgress.Completed)
    }.catch { emit(DownloadProgress.Failed(it)) }.flowOn(Dispatchers.IO)
}
