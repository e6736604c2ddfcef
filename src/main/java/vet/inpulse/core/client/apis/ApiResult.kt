/*
 * Models an API call's outcome as either a success value or a failure carrying an optional HTTP
 * response and an optional error, plus helpers that classify the failure.
 */
package vet.inpulse.core.client.apis

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import vet.inpulse.shared.all.utils.InpulseExperimental
import vet.inpulse.shared.all.utils.isCausedByNetworkError

@InpulseExperimental
sealed interface ApiResult<T> {
    data class Success<T>(val value: T): ApiResult<T>
    data class Failed<T>(val response: HttpResponse?, val error: Throwable? = null) : ApiResult<T> {
        val isApiError: Boolean
            get() = response != null

        val isCausedByNetworkError: Boolean
            get() = error?.isCausedByNetworkError() ?: false

        /**
         * Only an exact 401 status counts, and a null response yields false.
         */
        val isUnauthorized: Boolean
            get() = response?.status == HttpStatusCode.Unauthorized

    }
}
