package vet.inpulse.core.client.apis.impl

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.Url
import io.ktor.http.contentType
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.models.cloud.RecordDataTransfer
import vet.inpulse.core.models.model.EcgReport
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.NibpRecord
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.SynchronizableType
import java.util.UUID

/**
 * Each id-based lookup POSTs its ids to retrieve/<type path> under synchronizableUrl.
 */
internal class ApplicationApiKtor(
    private val client: HttpClient,
    private val synchronizableUrl: Url,
) : ApplicationApi {
    override suspend fun retrieveEcgReports(
        ids: Collection<UUID>,
    ): Result<Collection<EcgReport>> {
        val type = SynchronizableType.ECG_REPORT
        // Transport and decoding errors are caught into a failed Result; runCatching also catches
        // coroutine cancellation.
        val result = runCatching {
            val response: HttpResponse = client.post(synchronizableUrl / "retrieve/${type.toUrlPath()}") {
                contentType(ContentType.Application.Json)
                // The ids go out as a JSON array; an empty collection still makes a request.
                setBody(ids)
            }
            response.body<Collection<EcgReport>>()
        }
        return result
    }

    override suspend fun retrieveEstablishments(
        ids: Collection<UUID>,
    ): Result<Collection<Establishment>> {
        val type = SynchronizableType.ESTABLISHMENT
        val result = runCatching {
            val response: HttpResponse = client.post(synchronizableUrl / "retrieve/${type.toUrlPath()}") {
                contentType(ContentType.Application.Json)
                setBody(ids)
            }
            response.body<Collection<Establishment>>()
        }
        return result
    }

    override suspend fun retrieveMonitorEvents(
        recordId: UUID,
    ): Result<RecordDataTransfer<MonitorEventElement>> {
        val type = RecordDataType.MONITOR_EVENT
        val result = retrieveRecordData(
            recordId = recordId,
            type = type,
        )
        return when (result.isSuccess) {
            // The body is decoded outside any runCatching, so a response that fails to decode
            // throws here instead of becoming a failed Result.
            true -> return Result.success(result.getOrThrow().body<RecordDataTransfer<MonitorEventElement>>())
            // exceptionOrNull() is never null once isSuccess is false, so the !! cannot throw.
            false -> return Result.failure(result.exceptionOrNull()!!)
        }
    }

    override suspend fun retrieveNibpRecords(
        ids: Collection<UUID>,
    ): Result<Collection<NibpRecord>> {
        val type = SynchronizableType.NIBP_RECORD
        val result = runCatching {
            val response: HttpResponse = client.post(synchronizableUrl / "retrieve/${type.toUrlPath()}") {
                contentType(ContentType.Application.Json)
                setBody(ids)
            }
            response.body<Collection<NibpRecord>>()
        }
        return result
    }

}
