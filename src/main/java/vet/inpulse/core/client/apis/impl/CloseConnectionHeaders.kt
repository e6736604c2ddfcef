/*
 * Adds a header-builder function that sets `Connection: close`, asking the server not to keep the
 * connection open.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.http.HeadersBuilder

object CloseConnectionHeaders : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.append("Connection", "close")
    }
}
