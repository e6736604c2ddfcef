package vet.inpulse.core.client.apis.impl

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.Url
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.utils.io.streams.asInput
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import okio.Source
import okio.buffer
import vet.inpulse.core.client.apis.AccessTokenRefresher
import vet.inpulse.core.client.apis.ApiResult
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.apis.SupportedImageExtension
import vet.inpulse.core.client.apis.UploadProgress
import vet.inpulse.core.client.shared.utils.getApiLogModule
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.shared.all.log.LoggerInterface

class ApplicationApiKtor(
    client: HttpClient,
    private val tokenRefresher: AccessTokenRefresher,
    config: ApplicationApiConfig,
) : ApplicationApi {

    val logger: LoggerInterface = getApiLogModule().getLogger(ApplicationApiKtor::class)

    val baseUrl: Url = config.baseUrl / "api/entities"

    private val synchronizableUrl = baseUrl / "synchronizable"

    private val recordDataUrl = baseUrl / "record_data"

    /**
     * The injected client is not changed; HttpClient.config builds a separate client that copies
     * its setup and adds this configuration.
     */
    val client: HttpClient = client.config(clientConfigurer(config, this))


    private suspend inline fun <reified T> post(
        url: Url,
        op: HttpRequestBuilder.() -> Unit = {},
    ): Result<T> =
        kotlin.runCatching {
            val response = client.post(url) {
                op()
                // Set after op() so that JSON always wins, even if op() set another content type.
                contentType(ContentType.Application.Json)
            }
            // A non-2xx status becomes ApiException, which runCatching returns as Result.failure
            // instead of throwing.
            if (response.status.isSuccess()) response.body<T>()
            else throw ApiException(response)
        }

    private suspend inline fun <reified T> postApiResult(
        url: Url,
        op: HttpRequestBuilder.() -> Unit = {},
    ): ApiResult<T> {
        // This call sits outside the try, so network errors reach the caller as exceptions; only
        // status and body-decoding failures become ApiResult.Failed.
        val response: HttpResponse = client.post(url) {
            op()
            contentType(ContentType.Application.Json)
        }

        return try {
            if (response.status.isSuccess()) ApiResult.Success(response.body())
            else ApiResult.Failed(response)
        } catch (exception: Exception) {
            ApiResult.Failed(null, exception)
        }
    }


    override fun uploadImageLogo(
        source: Source,
        imageExtension: SupportedImageExtension,
        size: Long?,
    ): Flow<UploadProgress> = channelFlow {

        send(UploadProgress.NotStarted)

        try {
            val logoUrl = baseUrl / "logo"

            val response = client.post(logoUrl) {
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            appendInput(
                                key = "file",
                                headers = Headers.build {
                                    append(HttpHeaders.ContentDisposition, "filename=\"logo.$imageExtension\"")
                                },
                                size = size,
                            ) { source.buffer().inputStream().asInput() }
                        }
                    )
                )

                headers {
                    append(HttpHeaders.Accept, ContentType.Application.Json.toString())
                }

                // Sends a fraction from 0 to 1, e.g. 512 of 2048 bytes gives 0.25.
                onUpload { bytes, contentLength ->
                    val progress = when (contentLength) {
                        // With no known length the fraction can't be computed, so NaN marks it as
                        // unknown.
                        null -> Float.NaN
                        // An empty body counts as finished, which also avoids dividing by zero.
                        0L -> 1.0f
                        else -> bytes.toFloat() / contentLength
                    }
                    send(UploadProgress.Inprogress(progress))
                }
            }

            // Any status below 300 counts as success, including 1xx.
            if (response.status.value < 300)
                // Every double quote is removed, not only the outer pair around the JSON string.
                send(UploadProgress.Completed(response.bodyAsText().removeQuotes()))
            else
                error("endpoint uploadImageLogo has failed (status = ${response.status})\n${response.bodyAsText()}")
        } catch (exception: Exception) {
            // Failures are sent as a Failed value, so collecting this flow does not throw them.
            send(UploadProgress.Failed(exception))
        }
    }

    private fun String.removeQuotes() =
        replace("\"", "")


    private suspend fun retrieveRecordData(
        recordId: UUID,
        type: RecordDataType,
    ): Result<HttpResponse> =
        post<HttpResponse>(recordDataUrl / "retrieve/$recordId/${type.toUrlPath()}")

}
