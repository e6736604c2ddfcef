/*
 * Builds a lazy failure message for stream header synchronization, appending the server response
 * only when the throwable is an ApiException.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.client.apis.impl.ApiException

private fun ServerHeadersFailureLog(ex: Throwable) = {
    buildString {
        append("Failed to synchronize stream headers.")
        (ex as? ApiException)?.let { append(" Server response: ${it.response}") }
    }
}
