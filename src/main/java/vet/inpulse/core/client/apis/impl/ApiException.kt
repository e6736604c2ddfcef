/*
 * Wraps an HTTP response deemed invalid, keeping it and flagging whether its status was 401
 * Unauthorized.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

class ApiException(
    val response: HttpResponse,
) : Exception("Invalid api response") {
    val unauthorized: Boolean = response.status == HttpStatusCode.Unauthorized
}
