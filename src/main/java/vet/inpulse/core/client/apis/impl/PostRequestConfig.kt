/*
 * Request block applied to post requests; it leaves the request builder unchanged.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.client.request.HttpRequestBuilder

val postRequestConfig : HttpRequestBuilder.() -> Unit = {
}
