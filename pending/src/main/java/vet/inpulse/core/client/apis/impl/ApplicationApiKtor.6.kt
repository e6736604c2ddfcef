package vet.inpulse.core.client.apis.impl

import content.EmptyContent
import content.OutgoingContent
import http.ContentType
import http.HttpMethod
import http.Url
import http.contentType
import http.takeFrom
import httpclient.HttpClient
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import request.HttpRequestBuilder
import statement.HttpRequestExecutor
import statement.HttpResponse
import typeinfo.typeInfoImpl
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.models.cloud.NibpResultElementDTO
import vet.inpulse.core.models.cloud.RecordDataTransfer
import vet.inpulse.core.models.cloud.toElement
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.model.Owner
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.model.Veterinarian
import java.util.UUID

/**
 * The opt-in is needed because javaType is experimental.
 */
@OptIn(ExperimentalStdlibApi::class)
public class ApplicationApiKtor internal constructor(
    private val synchronizableUrl: Url,
    private val client: HttpClient
) : ApplicationApi {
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
                // The full generic type is passed so the body decodes as NibpResultElementDTO
                // elements despite erasure. Decoding errors here are thrown, not returned as a
                // failure.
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
        ids: Collection<UUID>?
    ): Result<Collection<Owner>> =
        retrieveSynchronizables(
            type = SynchronizableType.OWNER,
            ids = ids,
        )
            .mapCatching { data ->
                val bodyType = typeOf<Collection<Owner>>()
                // mapCatching turns a body that fails to decode into a failed Result instead of
                // throwing.
                data.call.body(
                    typeInfoImpl(bodyType.javaType, Collection::class, bodyType)
                ) as Collection<Owner>
            }

    override suspend fun retrievePatients(
        ids: Collection<UUID>?
    ): Result<Collection<Patient>> =
        retrieveSynchronizables(
            type = SynchronizableType.PATIENT,
            ids = ids,
        )
            .mapCatching { data ->
                val bodyType = typeOf<Collection<Patient>>()
                data.call.body(
                    typeInfoImpl(bodyType.javaType, Collection::class, bodyType)
                ) as Collection<Patient>
            }

    override suspend fun retrieveVeterinarians(
        ids: Collection<UUID>?
    ): Result<Collection<Veterinarian>> =
        retrieveSynchronizables(
            type = SynchronizableType.VETERINARIAN,
            ids = ids,
        )
            .mapCatching { data ->
                val bodyType = typeOf<Collection<Veterinarian>>()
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
            val builder = HttpRequestBuilder()
            builder.url.takeFrom(synchronizableUrl / "retrieve/${type.toUrlPath()}")
            builder.contentType(ContentType.Application.Json)
            val idsType = typeOf<Collection<UUID>>()
            // Null ids send an empty body. The endpoint then receives no id filter.
            if (ids == null) {
                builder.body = EmptyContent
                builder.bodyType = typeInfoImpl(idsType.javaType, Collection::class, idsType)
            } else if (ids is OutgoingContent) {
                builder.body = ids
                builder.bodyType = null
            } else {
                builder.body = ids
                // The body type keeps the UUID element type, which erasure would otherwise lose,
                // so the serializer can encode the collection.
                builder.bodyType = typeInfoImpl(idsType.javaType, Collection::class, idsType)
            }
            // Retrieval is a POST so the ids travel in the body rather than the URL.
            builder.method = HttpMethod.Post
            HttpRequestExecutor(builder, client).execute()
                .let { Result.success(it) }
        } catch (e: Throwable) {
            // Any Throwable from building or executing the request, cancellation included, is
            // returned as a failure rather than thrown.
            Result.failure(e)
        }
}
