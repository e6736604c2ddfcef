/*
 * Implements ApplicationApi over a Ktor HttpClient against the server's entities API, covering
 * static data, organization settings, synchronizable entities, per-record data, stream files and
 * uploads. Every request goes through one client built in the constructor, and every URL is
 * derived from baseUrl. Most calls wrap their outcome in a Result, where a thrown request error,
 * an ApiException raised for a non-2xx status, or a decode error becomes a failure, though several
 * calls skip the status check. The two uploads return a channelFlow of UploadProgress: NotStarted,
 * then Uploading updates, then Completed or Failed. Record-data and entity retrievals share
 * private helpers that return the raw HttpResponse, which each caller decodes.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.http.takeFrom
import io.ktor.util.reflect.typeInfoImpl
import io.ktor.utils.io.streams.asInput
import java.util.UUID
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlin.time.measureTimedValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import okio.Source
import okio.buffer
import vet.inpulse.core.client.apis.AccessTokenRefresher
import vet.inpulse.core.client.apis.ApiResult
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.apis.SupportedImageExtension
import vet.inpulse.core.client.apis.UploadProgress
import vet.inpulse.core.client.shared.utils.apiLogModule
import vet.inpulse.core.models.cloud.DatabaseSaveResult
import vet.inpulse.core.models.cloud.NibpResultElementDTO
import vet.inpulse.core.models.cloud.RecordDataSyncResponse
import vet.inpulse.core.models.cloud.RecordDataTransfer
import vet.inpulse.core.models.cloud.StreamFileSyncRequest
import vet.inpulse.core.models.cloud.StreamFileSyncResponse
import vet.inpulse.core.models.cloud.StreamHeaderSyncResponse
import vet.inpulse.core.models.cloud.SyncAction
import vet.inpulse.core.models.cloud.toDTO
import vet.inpulse.core.models.cloud.toElement
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.model.DbVersionType
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugCombination
import vet.inpulse.core.models.model.DrugInfusionElement
import vet.inpulse.core.models.model.EcgRecord
import vet.inpulse.core.models.model.EcgReport
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.NibpRecord
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.model.OrgConfiguration
import vet.inpulse.core.models.model.Owner
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataHeader
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.Species
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.model.Synchronizable
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.shared.all.log.LogLevel
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.error
import vet.inpulse.shared.all.log.log


/**
 * The opt-in covers the use of KType.javaType, which builds the TypeInfo for the typed body
 * decodes further down.
 */
@OptIn(ExperimentalStdlibApi::class)
class ApplicationApiKtor(
    client: HttpClient,
    internal val tokenRefresher: AccessTokenRefresher,
    config: ApplicationApiConfig,
) : ApplicationApi {

    /**
     * Used only by sendStreamFiles, to log a failed upload's body, and by syncStreamHeaders, to
     * log the call's duration.
     */
    val logger: LoggerInterface = apiLogModule.getLogger(ApplicationApiKtor::class)

    /**
     * Every endpoint URL in the class is derived from this value through the / operator, either
     * directly or through the two URLs below.
     */
    val baseUrl: Url = config.baseUrl / "api/entities"

    /**
     * Base for the retrieve, send and sync endpoints of synchronizable entities; each call appends
     * the type's toUrlPath() segment.
     */
    private val synchronizableUrl = baseUrl / "synchronizable"

    /**
     * Base for per-record data: retrieve/{recordId}/{type}, send/{type} and sync.
     */
    private val recordDataUrl = baseUrl / "record_data"

    /**
     * The constructor parameter of the same name is used only here, so all requests go through the
     * copy returned by config. This is the last property initialized, so logger, baseUrl, the
     * derived URLs and tokenRefresher are already set when this instance is handed to
     * ClientConfigBlock.
     */
    val client: HttpClient = client.config(ClientConfigBlock(config, this))


    /**
     * Runs a JSON POST and folds every outcome into a Result: a thrown request, a non-2xx status
     * and a failed decode all become failures.
     */
    private suspend inline fun <reified T> post(
        url: Url,
        op: HttpRequestBuilder.() -> Unit = {},
    ): Result<T> =
        kotlin.runCatching {
            val response = client.post(url) {
                op()
                // The JSON content type is set after op(), so it replaces any content type that op
                // sets.
                contentType(ContentType.Application.Json)
            }
            // A non-2xx status is thrown as ApiException inside runCatching, so it ends up as the
            // failure value rather than escaping.
            if (response.status.isSuccess()) response.body<T>()
            else throw ApiException(response)
        }

    private suspend inline fun <reified T> postApiResult(
        url: Url,
        op: HttpRequestBuilder.() -> Unit = {},
    ): ApiResult<T> {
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

        // NotStarted is sent before any network work, so a collector always receives a first state
        // even if the request fails at once.
        send(UploadProgress.NotStarted)

        // Any exception from building, sending or reading the request, including the error() call
        // for a bad status, is turned into a Failed emission, so the flow itself completes
        // normally.
        try {
            val logoUrl = baseUrl / "logo"

            val response = client.post(logoUrl) {
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            // The part is named "file" and the filename is built from the
                            // extension, for example logo.png. The size is passed through as the
                            // part length, and the input stream over the Source is opened only
                            // when the body is written.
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

                // Sends the bytes sent so far and the total, which is null when unknown.
                onUpload { bytes, contentLength ->
                    send(UploadProgress.Uploading(bytes, contentLength))
                }
            }

            // Statuses below 300 count as success. The response text becomes the Completed value
            // with its quotes stripped, so a body of "abc" in quotes yields abc. Otherwise error()
            // throws IllegalStateException, which the catch below turns into Failed.
            if (response.status.value < 300)
                send(UploadProgress.Completed(response.bodyAsText().removeQuotes()))
            else
                error("endpoint uploadImageLogo has failed (status = ${response.status})\n${response.bodyAsText()}")
        } catch (exception: Exception) {
            send(UploadProgress.Failed(exception))
        }
    }

    /**
     * Removes every double quote, not only the enclosing pair, so a body such as "a"b" becomes ab.
     */
    private fun String.removeQuotes() =
        replace("\"", "")


    /**
     * Because it goes through post, a non-2xx status is already a failure here. Callers receive
     * the raw response and decode the body themselves.
     */
    private suspend fun retrieveRecordData(
        recordId: UUID,
        type: RecordDataType,
    ): Result<HttpResponse> =
        post<HttpResponse>(recordDataUrl / "retrieve/$recordId/${type.toUrlPath()}")

    // Fetches the synchronizable entities of the given type; no status check is made on the response.
    private suspend inline fun <reified T> retrieveSyncEntities(type: SynchronizableType, ids: Collection<UUID>): Result<T> {
        return try {
            val path = synchronizableUrl / ("retrieve/" + type.toUrlPath())
            val response = this.client.get(path) {
                contentType(ContentType.Application.Json)
                setBody(ids)
            }
            Result.success(response.body<T>())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    public override fun clearToken() {
        // Only the first bearer provider is cleared, and nothing happens when there is none.
        client.authProviders.filterIsInstance<BearerAuthProvider>().firstOrNull()?.clearToken()
    }

    /**
     * The four static-data getters share one shape: a GET, ApiException for a non-2xx status, and
     * a catch-all that turns any Throwable, including a decode error, into Result.failure.
     */
    public override suspend fun getAllBreeds(): Result<List<Breed>> {
        val path = this.baseUrl / "static_data/breeds"
        return try {
            val response = this.client.get(path) {
                contentType(ContentType.Application.Json)
            }
            if (response.status.isSuccess()) {
                Result.success(response.body<List<Breed>>())
            } else {
                throw ApiException(response)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    public override suspend fun getAllDrugClassifications(): Result<List<Drug.Classification>> {
        val path = this.baseUrl / "static_data/drugs_classifications"
        return try {
            val response = this.client.get(path) {
                contentType(ContentType.Application.Json)
            }
            if (response.status.isSuccess()) {
                Result.success(response.body<List<Drug.Classification>>())
            } else {
                throw ApiException(response)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    public override suspend fun getAllDrugCombinations(): Result<List<DrugCombination>> {
        val path = this.baseUrl / "static_data/drugs_combinations"
        return try {
            val response = this.client.get(path) {
                contentType(ContentType.Application.Json)
            }
            if (response.status.isSuccess()) {
                Result.success(response.body<List<DrugCombination>>())
            } else {
                throw ApiException(response)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    public override suspend fun getAllDrugs(): Result<List<Drug>> {
        val path = this.baseUrl / "static_data/drugs"
        return try {
            val response = this.client.get(path) {
                contentType(ContentType.Application.Json)
            }
            if (response.status.isSuccess()) {
                Result.success(response.body<List<Drug>>())
            } else {
                throw ApiException(response)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }


    /**
     * body() takes its type from the declared return type, here List<Species>, through
     * Result.success's type argument.
     */
    override suspend fun getAllSpecies(): Result<List<Species>> {
        val url = this.baseUrl.div("static_data/species")
        
        return try {
            val httpClient = client
            val localVarResponse = httpClient.request {
                url(url)
                
                contentType(ContentType.Application.Json)
                method = HttpMethod.Get
                
            }
            
            // The range 200..299 covers the same statuses as isSuccess() in the methods above.
            when (localVarResponse.status.value) {
                in 200..299 -> Result.success(localVarResponse.body())
                else -> throw  ApiException(localVarResponse)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Returns the organization id decoded from the body. The GET endpoint presumably registers the
     * organization when none exists, though that is not visible here.
     */
    override suspend fun getOrCreateOrganization(): Result<UUID> {
        val url = this.baseUrl.div("organization/get_or_register")
        
        return try {
            val httpClient = client
            val localVarResponse = httpClient.request {
                url(url)
                
                contentType(ContentType.Application.Json)
                method = HttpMethod.Get
                
            }
            
            when (localVarResponse.status.value) {
                in 200..299 -> Result.success(localVarResponse.body())
                else -> throw  ApiException(localVarResponse)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Decodes a map from DbVersionType to an Int version number, using the same status handling as
     * getAllSpecies.
     */
    override suspend fun getServerStaticDataVersions(): Result<Map<DbVersionType, Int>> {
        val url = this.baseUrl.div("static_data/db_versions")
        
        return try {
            val httpClient = client
            val localVarResponse = httpClient.request {
                url(url)
                
                contentType(ContentType.Application.Json)
                method = HttpMethod.Get
                
            }
            
            when (localVarResponse.status.value) {
                in 200..299 -> Result.success(localVarResponse.body())
                else -> throw  ApiException(localVarResponse)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Posts the local map of entity id to Long for one synchronizable type, and decodes the
     * server's SyncAction for each id.
     */
    override suspend fun getSyncActions(localMap: Map<UUID, Long>, type: SynchronizableType): Result<Map<UUID, SyncAction>> {
        val url = this.synchronizableUrl.div("sync/${type.toUrlPath()}")
        
        return try {
            val httpClient = client
            val localVarResponse = httpClient.request {
                url(url)
                setBody(localMap)
                
                contentType(ContentType.Application.Json)
                method = HttpMethod.Post
            }
            
            when (localVarResponse.status.value) {
                in 200..299 -> Result.success(localVarResponse.body())
                else -> throw  ApiException(localVarResponse)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * There is no status check here, so an error response becomes a failure only if its body does
     * not decode as the map.
     */
    override suspend fun loadAllOrgConfigurations(): Result<Map<OrgConfiguration, String>> = runCatching {
        client.get(
            url = baseUrl.div("organization/config"),
        ) {
            contentType(ContentType.Application.Json)
        }.body<Map<OrgConfiguration, String>>()
    }

    /**
     * The entity retrievals below post the id collection to retrieve/{type} inside runCatching. A
     * non-2xx response becomes a failure only through a failed decode.
     */
    override suspend fun retrieveAnestheticRecords(ids: Collection<UUID>): Result<Collection<AnestheticRecord>> =
        runCatching {
            client.post(
                url = synchronizableUrl.div("retrieve/${SynchronizableType.ANESTHETIC_RECORD.toUrlPath()}"),
            ) {
                contentType(ContentType.Application.Json)
                setBody(ids)
            }.body<Collection<AnestheticRecord>>()
        }

    /**
     * map, unlike mapCatching, does not catch, so a body that fails to decode throws to the caller
     * instead of becoming a failed Result.
     */
    override suspend fun retrieveDrugInfusions(recordId: UUID): Result<RecordDataTransfer<DrugInfusionElement>> {
        return retrieveRecordData(recordId, RecordDataType.DRUG_INFUSION)
            .map {
                it.body<RecordDataTransfer<DrugInfusionElement>>()
            }
    }

    /**
     * Same shape as retrieveAnestheticRecords, using the ECG_RECORD segment.
     */
    override suspend fun retrieveEcgRecords(ids: Collection<UUID>): Result<Collection<EcgRecord>> = runCatching {
        client.post(
            url = synchronizableUrl.div("retrieve/${SynchronizableType.ECG_RECORD.toUrlPath()}"),
        ) {
            contentType(ContentType.Application.Json)
            setBody(ids)
        }.body<Collection<EcgRecord>>()
    }

    /**
     * Same shape again, using the ECG_REPORT segment. Ids are sent as the JSON body of the POST.
     */
    override suspend fun retrieveEcgReports(
        ids: Collection<UUID>,
    ): Result<Collection<EcgReport>> {
        val type = SynchronizableType.ECG_REPORT
        return runCatching {
            val response: HttpResponse = client.post(synchronizableUrl / "retrieve/${type.toUrlPath()}") {
                contentType(ContentType.Application.Json)
                setBody(ids)
            }
            response.body<Collection<EcgReport>>()
        }
    }

    override suspend fun retrieveEstablishments(
        ids: Collection<UUID>,
    ): Result<Collection<Establishment>> {
        val type = SynchronizableType.ESTABLISHMENT
        return runCatching {
            val response: HttpResponse = client.post(synchronizableUrl / "retrieve/${type.toUrlPath()}") {
                contentType(ContentType.Application.Json)
                setBody(ids)
            }
            response.body<Collection<Establishment>>()
        }
    }

    override suspend fun retrieveMonitorEvents(
        recordId: UUID,
    ): Result<RecordDataTransfer<MonitorEventElement>> {
        val type = RecordDataType.MONITOR_EVENT
        val result = retrieveRecordData(
            recordId = recordId,
            type = type,
        )
        // On success the body is decoded outside any catch, so a decode error propagates as an
        // exception.
        return when (result.isSuccess) {
            true -> return Result.success(result.getOrThrow().body<RecordDataTransfer<MonitorEventElement>>())
            // A failed Result always carries an exception, so !! does not throw here.
            false -> return Result.failure(result.exceptionOrNull()!!)
        }
    }

    override suspend fun retrieveNibpRecords(
        ids: Collection<UUID>,
    ): Result<Collection<NibpRecord>> {
        val type = SynchronizableType.NIBP_RECORD
        return runCatching {
            val response: HttpResponse = client.post(synchronizableUrl / "retrieve/${type.toUrlPath()}") {
                contentType(ContentType.Application.Json)
                setBody(ids)
            }
            response.body<Collection<NibpRecord>>()
        }
    }

    // ------ Read records from Server ------ //

    override suspend fun retrieveNibpResults(
        recordId: UUID
    ): Result<RecordDataTransfer<NibpResultElement>> =
        retrieveRecordData(
            recordId = recordId,
            type = RecordDataType.NIBP_RESULT,
        )
            .getOrElse { return Result.failure(it) }
            .let { response ->
                val bodyType = typeOf<RecordDataTransfer<NibpResultElementDTO>>()
                // On failure, getOrElse returns the failure from the whole function. Otherwise the
                // body is decoded with a TypeInfo built from the full KType, so the generic
                // NibpResultElementDTO argument reaches the deserializer. Each DTO is then
                // converted with toElement() while the header is kept as is.
                response.call.body(
                    typeInfoImpl(bodyType.javaType, RecordDataTransfer::class, bodyType)
                ) as RecordDataTransfer<NibpResultElementDTO>
            }
            .let { nibpResults ->
                Result.success(
                    RecordDataTransfer(
                        header = nibpResults.header,
                        data = nibpResults.data
                            .map { it.toElement() },
                    )
                )
            }

    override suspend fun retrieveOwners(
        ids: Collection<UUID>
    ): Result<Collection<Owner>> =
        retrieveSynchronizables(
            type = SynchronizableType.OWNER,
            ids = ids,
        )
            .mapCatching { data ->
                val bodyType = typeOf<Collection<Owner>>()
                // mapCatching turns a decode failure into a failed Result. The TypeInfo built from
                // typeOf keeps the Owner element type for the deserializer, and the cast restores
                // the static type.
                data.call.body(
                    typeInfoImpl(bodyType.javaType, Collection::class, bodyType)
                ) as Collection<Owner>
            }

    override suspend fun retrievePatients(
        ids: Collection<UUID>
    ): Result<Collection<Patient>> =
        retrieveSynchronizables(
            type = SynchronizableType.PATIENT,
            ids = ids,
        )
            .mapCatching { data ->
                val bodyType = typeOf<Collection<Patient>>()
                // Same decode as retrieveOwners, with Patient as the element type.
                data.call.body(
                    typeInfoImpl(bodyType.javaType, Collection::class, bodyType)
                ) as Collection<Patient>
            }

    override suspend fun retrieveVeterinarians(
        ids: Collection<UUID>
    ): Result<Collection<Veterinarian>> =
        retrieveSynchronizables(
            type = SynchronizableType.VETERINARIAN,
            ids = ids,
        )
            .mapCatching { data ->
                val bodyType = typeOf<Collection<Veterinarian>>()
                // Same decode as retrieveOwners, with Veterinarian as the element type.
                data.call.body(
                    typeInfoImpl(bodyType.javaType, Collection::class, bodyType)
                ) as Collection<Veterinarian>
            }

    // Posts the ids, or an empty body when there are none, to the retrieve endpoint of the given type.
    private suspend fun retrieveSynchronizables(
        type: SynchronizableType,
        ids: Collection<UUID>?,
    ): Result<HttpResponse> =
        try {
            // The builder is set up field by field and run through HttpStatement directly, rather
            // than through client.post.
            val builder = HttpRequestBuilder()
            builder.url.takeFrom(synchronizableUrl / "retrieve/${type.toUrlPath()}")
            builder.contentType(ContentType.Application.Json)
            // Null ids send an empty body. The endpoint then receives no id filter. The body type
            // keeps the UUID element type, which erasure would otherwise lose.
            builder.setBody(ids)
            builder.method = HttpMethod.Post
            // The response is returned whatever its status. Only a thrown request becomes a
            // failure here, so status handling is left to the caller's decode.
            HttpStatement(builder, client).execute()
                .let { Result.success(it) }
        } catch (e: Throwable) {
            Result.failure(e)
        }

    
    /**
     * Runs outside any Result wrapper, so network errors and decode errors are thrown to the
     * caller. There is no status check before the body is decoded.
     */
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
        return httpResponse.body<Collection<DatabaseSaveResult>>()

    }

    /**
     * The body is a RecordDataTransfer of the header plus the elements, posted to send/{type}. The
     * decoded DatabaseSaveResult, or any thrown error, is wrapped in a Result.
     */
    override suspend fun <T: RecordDataElement> sendRecordData(
        header: RecordDataHeader,
        recordData: Collection<T>
    ): Result<DatabaseSaveResult> {
        // NIBP results are transferred in their DTO form
        val processedRecordData: Collection<Any> = if (header.recordDataType == RecordDataType.NIBP_RESULT) {
            // Elements that are not NibpResultElement are dropped, so three elements with one of
            // another type send two DTOs.
            recordData.mapNotNull {
                (it as? NibpResultElement)?.toDTO()
            }
        } else {
            recordData
        }
        return kotlin.runCatching {
            val url = recordDataUrl.div("send")
            val httpResponse = client.post {
                contentType(ContentType.Application.Json)
                url(url)
                // The type segment is appended after the base URL is set, giving
                // recordDataUrl/send/{type path}.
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
       // Each map entry becomes one form part under its key. Record id, type, stream id and
       // lastModified are sent as query parameters, and a non-2xx status is logged with its body
       // and then thrown as ApiException inside runCatching.
       return kotlin.runCatching {
            val httpResponse = client.post {
                val url = baseUrl.div("stream/send_files")
                url(url)
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            // Each Source is read fully into a byte array before sending, so the
                            // whole payload is held in memory at once.
                            files.forEach { (key, source) ->
                                append(key, source.buffer().readByteArray())
                            }
                        }
                    )
                )
                url {
                    parameters.append("recordId", recordId.toString())
                    parameters.append("type", type.toUrlPath())
                    parameters.append("streamId", streamId)
                    parameters.append("lastModified", lastModified.toString())
                }
            }
            if (httpResponse.status.isSuccess()) {
                return@runCatching httpResponse.body<StreamDataHeader>()
            } else {
                // The body text is read for the log message before the ApiException is built from
                // the same response.
                val errorContent = httpResponse.bodyAsText()
                logger.error { "RecordDataHeader($recordId) $type-data($streamId) [formdata] failed to send.\nCause: $errorContent" }
                throw ApiException(response = httpResponse)
            }
        }
    }

    /**
     * Posts the local headers and decodes one RecordDataSyncResponse collection. A non-2xx status
     * becomes a failure through ApiException.
     */
    override suspend fun syncRecordData(syncList: Collection<RecordDataHeader>): Result<Collection<RecordDataSyncResponse>> {
        val url = recordDataUrl.div("sync")

        return kotlin.runCatching {
            val httpResponse = client.post {
                url(url)
                setBody(syncList)
                contentType(ContentType.Application.Json)
            }
            if(httpResponse.status.isSuccess()) {
                return@runCatching httpResponse.body<Collection<RecordDataSyncResponse>>()
            } else {
                throw ApiException(response = httpResponse)
            }
        }
    }


    /**
     * Posts the requests as JSON. A non-2xx status is thrown inside runCatching, and body() takes
     * its type from the declared List<StreamFileSyncResponse>.
     */
    override suspend fun syncStreamFiles(streamFiles: List<StreamFileSyncRequest>): Result<List<StreamFileSyncResponse>> {
        val url = baseUrl / "stream/sync_files"
        return runCatching {
            val res = client.post(url) {
                contentType(ContentType.Application.Json)
                setBody(streamFiles)
            }
            if (!res.status.isSuccess()) throw ApiException(res)

            res.body()
        }
    }

    override suspend fun syncStreamHeaders(headers: List<StreamDataHeader>): Result<List<StreamHeaderSyncResponse>> {
        // The timed block covers the request and the decode, and runCatching inside it means the
        // duration is logged for failures as well as successes.
        val (result, duration) = measureTimedValue {
            val url = baseUrl / "stream/sync"
            runCatching {
                val res = client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(headers)
                }
                if (!res.status.isSuccess()) throw ApiException(res)

                res.body<List<StreamHeaderSyncResponse>>()
            }
        }
        logger.log(LogLevel.DEBUG) {
            "api endpoint syncStreamHeaders() finished (duration = $duration)"
        }
        return result
    }

    /**
     * Same progress protocol as uploadImageLogo, but with a part named "database", no filename
     * header and an empty string as the Completed value.
     */
    override suspend fun uploadDatabase(zipFile: Source, size: Long?) = channelFlow<UploadProgress> {
        this.send(UploadProgress.NotStarted)
        // runCatching is called on the producer scope, so any exception in the upload, including
        // the status exception thrown below, is handed to onFailure.
        this.runCatching {
            val res = client.post(baseUrl / "database") {
                setBody(MultiPartFormDataContent(formData {
                    appendInput("database", size = size) { zipFile.buffer().inputStream().asInput() }
                }).also {
                    // headers here acts on the request builder, not on the multipart content, so
                    // it sets the request's Accept header.
                    headers {
                        append(HttpHeaders.Accept, ContentType.Application.Json.toString())
                    }
                })

                // forwards the upload progress to the flow's collectors
                onUpload { bytesSentTotal, contentLength ->
                    this@channelFlow.send(UploadProgress.Uploading(bytesSentTotal, contentLength))
                }
            }

            // any status below 300 counts as a successful upload
            if (res.status.value < 300)
                // No response body is read on success; Completed carries an empty string.
                this@channelFlow.send(UploadProgress.Completed(""))
            else
                throw IllegalStateException("endpoint uploadDatabase has failed (status = ${res.status})\n${res.bodyAsText()}")

        }.onFailure {
            // The failure is emitted as Failed instead of being rethrown, so the flow completes
            // normally after it.
            this.send(UploadProgress.Failed(it))
        }

    }
}
