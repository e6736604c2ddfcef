/*
 * Header block that adds Connection: close, so the connection is not reused.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.http.HeadersBuilder

internal val connectionCloseHeaders = fun HeadersBuilder.() {
    append("Connection", "close")
}
