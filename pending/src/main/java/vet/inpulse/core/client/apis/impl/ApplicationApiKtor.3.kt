package vet.inpulse.core.client.apis.impl

import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.http.contentType
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.models.cloud.SyncAction
import vet.inpulse.core.models.model.DbVersionType
import vet.inpulse.core.models.model.Species
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.shared.all.log.LoggerInterface
import java.util.UUID

/**
 * Static-data and organization calls resolve against baseUrl, while sync calls resolve against
 * synchronizableUrl. Errors from sending the request, checking the status or decoding the body
 * come back as Result.failure instead of being thrown.
 */
class ApplicationApiKtor(
    val logger: LoggerInterface,
    private val baseUrl: Url,
    private val synchronizableUrl: Url,
) : ApplicationApi {

    override suspend fun getAllSpecies(): Result<List<Species>> {
        val url = this.baseUrl.div("static_data/species")
        
        return try {
            val httpClient = client
            val localVarResponse = httpClient.request {
                url(url)
                
                contentType(ContentType.Application.Json)
                method = HttpMethod.Get
                
            }
            
            // Any 2xx status counts as success. Any other status throws ApiException, which the
            // catch below turns into Result.failure.
            when (localVarResponse.status.value) {
                in 200..299 -> Result.success(localVarResponse.body())
                else -> throw  ApiException(localVarResponse)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun getOrCreateOrganization(): Result<UUID> {
        val url = this.baseUrl.div("organization/get_or_register")
        
        return try {
            val httpClient = client
            val localVarResponse = httpClient.request {
                url(url)
                
                contentType(ContentType.Application.Json)
                method = HttpMethod.Get
                
            }
            
            // body() takes its decode type from the declared result, here a UUID. A body that
            // fails to decode is reported the same way as a bad status.
            when (localVarResponse.status.value) {
                in 200..299 -> Result.success(localVarResponse.body())
                else -> throw  ApiException(localVarResponse)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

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

    override suspend fun getSyncActions(localMap: Map<UUID, Long>, type: SynchronizableType): Result<Map<UUID, SyncAction>> {
        // The path segment comes from the type, so each SynchronizableType is sent to its own
        // endpoint.
        val url = this.synchronizableUrl.div("sync/${type.toUrlPath()}")
        
        return try {
            val httpClient = client
            val localVarResponse = httpClient.request {
                url(url)
                // localMap is sent as the JSON request body. The reply is keyed by UUID with a
                // SyncAction for each.
                setBody(localMap)
                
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
}
