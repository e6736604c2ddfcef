/*
 * Wraps downloadWithProgress into one-shot calls: one collects the whole flow into a Result, and
 * the other downloads into an in-memory buffer and returns it, or null on failure.
 */
@file:JvmName("FileDownloaderKt")

package vet.inpulse.shared.all.cloud

import okio.Buffer
import okio.Sink
import okio.Source

suspend fun FileDownloader.downloadFile(url: String): Source? {
    val buffer = Buffer()
    val downloadResult = downloadFile(url, buffer)
    return when {
        downloadResult.isSuccess -> buffer
        else -> null
    }
}

suspend fun FileDownloader.downloadFile(
    url: String,
    output: Sink,
): Result<Unit> =
    runCatching<Unit> {
        // The first Failed state throws its error, which runCatching turns into a failed Result.
        downloadWithProgress(url, output).collect { progress ->
            when (progress) {
                is DownloadProgress.Failed -> throw progress.error
                else -> {
                    // No-op
                }
            }
        }
    }
