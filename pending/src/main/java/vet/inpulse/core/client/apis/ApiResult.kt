package vet.inpulse.core.client.apis

import t7.c_2
import vet.inpulse.shared.all.utils.InpulseExperimental
import vet.inpulse.shared.all.utils.isCausedByNetworkError
import w7.y_2

@InpulseExperimental
sealed interface ApiResult<T> {
    data class Success<T>(val value: T): ApiResult<T>
    /**
     * isApiError is true only when a response is present; a failure with only an error has no
     * response.
     */
    data class Failed<T>(val response: c_2?, val error: Throwable? = null) : ApiResult<T> {
        val isApiError: Boolean
            get() = response != null

        /**
         * False when there is no error.
         */
        val isCausedByNetworkError: Boolean
            get() = error?.isCausedByNetworkError() ?: false

        val isUnauthorized: Boolean
            get() = response?.e() == y_2.c.U()

    }
}
