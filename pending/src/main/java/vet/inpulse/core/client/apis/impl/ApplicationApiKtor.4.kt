package vet.inpulse.core.client.apis.impl

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Url
import io.ktor.http.contentType
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.models.cloud.RecordDataTransfer
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.DrugInfusionElement
import vet.inpulse.core.models.model.EcgRecord
import vet.inpulse.core.models.model.OrgConfiguration
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.SynchronizableType
import java.util.UUID

/**
 * Each call wraps the request and body decoding in a Result, so a network or decoding exception
 * comes back as a failure instead of being thrown.
 */
class ApplicationApiKtor(
    private val baseUrl: Url,
    client: HttpClient,
) : ApplicationApi {
    private val client: HttpClient = client

    /**
     * Built once and reused by both retrieve endpoints; the record type path is appended per call.
     */
    private val synchronizableUrl = baseUrl.div("/synchronization/")

    override suspend fun loadAllOrgConfigurations(): Result<Map<OrgConfiguration, String>> = runCatching {
        client.get(
            url = baseUrl.div("organization/config"),
        ) {
            contentType(ContentType.Application.Json)
        }.body<Map<OrgConfiguration, String>>()
    }

    override suspend fun retrieveAnestheticRecords(ids: Collection<UUID>): Result<Collection<AnestheticRecord>> =
        runCatching {
            client.post(
                url = synchronizableUrl.div("retrieve/${SynchronizableType.ANESTHETIC_RECORD.toUrlPath()}"),
            ) {
                contentType(ContentType.Application.Json)
                // The requested ids go in the POST body as JSON, not in the URL.
                setBody(ids)
            }.body<Collection<AnestheticRecord>>()
        }

    override suspend fun retrieveDrugInfusions(recordId: UUID): Result<RecordDataTransfer<DrugInfusionElement>> {
        return retrieveRecordData(recordId, RecordDataType.DRUG_INFUSION)
            .map {
                it.body<RecordDataTransfer<DrugInfusionElement>>()
            }
    }

    override suspend fun retrieveEcgRecords(ids: Collection<UUID>): Result<Collection<EcgRecord>> = runCatching {
        client.post(
            url = synchronizableUrl.div("retrieve/${SynchronizableType.ECG_RECORD.toUrlPath()}"),
        ) {
            contentType(ContentType.Application.Json)
            setBody(ids)
        }.body<Collection<EcgRecord>>()
    }

}
