package vet.inpulse.core.client.apis.impl

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.plugin
import io.ktor.client.request.get
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Url
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugCombination
import vet.inpulse.core.models.model.SynchronizableType
import java.util.UUID

// Ktor-backed implementation of the application API.
public class ApplicationApiKtor(
    private val baseUrl: Url,
    private val synchronizableUrl: Url,
    val client: HttpClient
) : ApplicationApi {
    // Fetches the synchronizable entities of the given type; no status check is made on the response.
    private suspend inline fun <reified T> retrieveSyncEntities(type: SynchronizableType, ids: Collection<UUID>): Result<T> {
        // Every failure, whether transport, decoding or from the path build, is returned as
        // Result.failure, so callers never see a throw.
        return try {
            val path = synchronizableUrl / ("retrieve/" + type.toUrlPath())
            val response = this.client.get(path) {
                contentType(ContentType.Application.Json)
                // The ids go in the request body rather than the URL, so an empty collection still
                // sends a request.
                setBody(ids)
            }
            Result.success(response.body<T>())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    public override fun clearToken() {
        // plugin(Auth) throws if Auth is not installed on the client. Only the first bearer
        // provider is cleared, and nothing happens when there is none.
        client.plugin(Auth).providers.filterIsInstance<BearerAuthProvider>().firstOrNull()?.clearToken()
    }

    public override suspend fun getAllBreeds(): Result<List<Breed>> {
        val path = this.baseUrl / "static_data/breeds"
        // Any throw, including the ApiException below, becomes Result.failure, so this method
        // never throws.
        return try {
            val response = this.client.get(path) {
                contentType(ContentType.Application.Json)
            }
            if (response.status.isSuccess()) {
                Result.success(response.body<List<Breed>>())
            } else {
                // The body is not decoded on a non-2xx status. Throwing here sends the response to
                // the catch below as a failure.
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

}
