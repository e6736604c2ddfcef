package vet.inpulse.core.client.apis.impl

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Url
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.UUID
import okio.Source
import okio.buffer
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.models.cloud.DatabaseSaveResult
import vet.inpulse.core.models.cloud.RecordDataSyncResponse
import vet.inpulse.core.models.cloud.RecordDataTransfer
import vet.inpulse.core.models.cloud.toDTO
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataHeader
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.model.Synchronizable
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.error

/**
 * HTTP client for synchronizable entities, record data and stream files, each sent to its own base
 * URL.
 */
class ApplicationApiKtor constructor(
    private val logger: LoggerInterface,
    private val baseUrl: Url,
    private val synchronizableUrl: Url,
    private val recordDataUrl: Url,
    val client: HttpClient
) : ApplicationApi {
    
    override suspend fun sendEntities(
        data: Collection<Synchronizable>,
        type: SynchronizableType
    ): Collection<DatabaseSaveResult> {

        val url = synchronizableUrl.div("send/${type.toUrlPath()}")
        val httpResponse = client.post {
            contentType(ContentType.Application.Json)
            url(url)
            setBody(data)
        }
        val responseData = httpResponse.body<Collection<DatabaseSaveResult>>()
        return responseData

    }

    override suspend fun <T: RecordDataElement> sendRecordData(
        header: RecordDataHeader,
        recordData: Collection<T>
    ): Result<DatabaseSaveResult> {
        // NIBP results are transferred in their DTO form
        val processedRecordData: Collection<Any> = if (header.recordDataType == RecordDataType.NIBP_RESULT) {
            // Elements that are not NibpResultElement are dropped here, so for NIBP headers only
            // NIBP results are sent.
            recordData.mapNotNull {
                (it as? NibpResultElement)?.toDTO()
            }
        } else {
            recordData
        }
        // Request, network and decoding errors all come back as a failed Result instead of being
        // thrown.
        return kotlin.runCatching {
            val url = recordDataUrl.div("send")
            val httpResponse = client.post {
                contentType(ContentType.Application.Json)
                url(url)
                // Appended after url(url) so the record-data type lands as a path segment under
                // the "send" URL; setting url(url) afterwards would replace it.
                this.url.appendPathSegments(header.recordDataType.toUrlPath())
                val transferObject = RecordDataTransfer(header, processedRecordData)
                setBody(transferObject)
            }
            return@runCatching httpResponse.body<DatabaseSaveResult>()
        }
    }

    override suspend fun sendStreamFiles(
        recordId: UUID,
        type: StreamDataType,
        streamId: String,
        lastModified: Long,
        files: Map<String, Source>
    ):Result<StreamDataHeader> {
       return kotlin.runCatching {
            val httpResponse = client.post {
                val url = baseUrl.div("stream/send_files")
                url(url)
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            // Each source is read fully into memory and sent as one form part
                            // named by its map key; an empty map sends a multipart body with no
                            // parts.
                            files.forEach { (key, source) ->
                                append(key, source.buffer().readByteArray())
                            }
                        }
                    )
                )
                // Applied after url(url) so these query parameters are added to the send_files URL
                // rather than replaced by it.
                url {
                    parameters.append("recordId", recordId.toString())
                    parameters.append("type", type.toUrlPath())
                    parameters.append("streamId", streamId)
                    parameters.append("lastModified", lastModified.toString())
                }
            }
            // A non-success status logs the response text and throws, which runCatching turns into
            // a failed Result.
            if (httpResponse.status.isSuccess()) {
                return@runCatching httpResponse.body<StreamDataHeader>()
            } else {
                val errorContent = httpResponse.bodyAsText()
                logger.error { "RecordDataHeader($recordId) $type-data($streamId) [formdata] failed to send.\nCause: $errorContent" }
                throw ApiException(response = httpResponse)
            }
        }
    }

    override suspend fun syncRecordData(syncList: Collection<RecordDataHeader>): Result<Collection<RecordDataSyncResponse>> {
        val url = recordDataUrl.div("sync")

        return kotlin.runCatching {
            val httpResponse = client.post {
                url(url)
                setBody(syncList)
                contentType(ContentType.Application.Json)
            }
            // Only success statuses are decoded; any other status becomes a failed Result carrying
            // the response.
            if(httpResponse.status.isSuccess()) {
                return@runCatching httpResponse.body<Collection<RecordDataSyncResponse>>()
            } else {
                throw ApiException(response = httpResponse)
            }
        }
    }
}
