package vet.inpulse.core.client.apis.impl

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Url
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.utils.io.streams.asInput
import kotlinx.coroutines.flow.channelFlow
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.apis.UploadProgress
import vet.inpulse.core.models.cloud.StreamFileSyncRequest
import vet.inpulse.core.models.cloud.StreamFileSyncResponse
import vet.inpulse.core.models.cloud.StreamHeaderSyncResponse
import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.shared.all.log.LogLevel
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.log
import kotlin.time.measureTimedValue
import okio.Source
import okio.buffer

internal class ApplicationApiKtor(
    val client: HttpClient,
    val baseUrl: Url,
    private val logger: LoggerInterface
): ApplicationApi {

    override suspend fun syncStreamFiles(streamFiles: List<StreamFileSyncRequest>): Result<List<StreamFileSyncResponse>> {
        val url = baseUrl / "stream/sync_files"
        return runCatching {
            val res = client.post(url) {
                contentType(ContentType.Application.Json)
                setBody(streamFiles)
            }
            // The status is checked before body() so an error response is never deserialized as
            // the list; the exception becomes a failed Result.
            if (!res.status.isSuccess()) throw ApiException(res)

            res.body()
        }
    }

    override suspend fun syncStreamHeaders(headers: List<StreamDataHeader>): Result<List<StreamHeaderSyncResponse>> {
        // The timer wraps runCatching, so the logged duration covers failed calls as well as
        // successful ones.
        val (result, duration) = measureTimedValue {
            val url = baseUrl / "stream/sync"
            runCatching {
                val res = client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(headers)
                }
                // Same status check as syncStreamFiles.
                if (!res.status.isSuccess()) throw ApiException(res)

                res.body<List<StreamHeaderSyncResponse>>()
            }
        }
        logger.log(LogLevel.DEBUG) {
            "api endpoint syncStreamHeaders() finished (duration = $duration)"
        }
        return result
    }

    override suspend fun uploadDatabase(zipFile: Source, size: Long?) = channelFlow<UploadProgress> {
        // Collectors always see NotStarted before any progress or outcome.
        this.send(UploadProgress.NotStarted)
        // Any failure here, including the thrown non-2xx error, becomes a Failed emission instead
        // of ending the flow with an exception.
        this.runCatching {
            val res = client.post(baseUrl / "database") {
                setBody(MultiPartFormDataContent(formData {
                    // The stream is opened inside the lambda, so the source is read only when the
                    // body is written; size may be null when the length is unknown.
                    appendInput("database", size = size) { zipFile.buffer().inputStream().asInput() }
                }).also {
                    headers {
                        append(HttpHeaders.Accept, ContentType.Application.Json.toString())
                    }
                })

                // forwards the upload progress to the flow's collectors
                onUpload { bytesSentTotal, contentLength ->
                    this@channelFlow.send(UploadProgress.InProgress(bytesSentTotal, contentLength))
                }
            }

            // any status below 300 counts as a successful upload
            if (res.status.value < 300)
                this@channelFlow.send(UploadProgress.Completed(""))
            else
                throw IllegalStateException("endpoint uploadDatabase has failed (status = ${res.status})\n${res.bodyAsText()}")

        }.onFailure {
            this.send(UploadProgress.Failed(it))
        }

    }
}
