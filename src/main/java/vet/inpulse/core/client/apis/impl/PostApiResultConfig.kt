/*
 * Request block applied when posting API results; it leaves the request unchanged.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.client.request.HttpRequestBuilder

val postApiResultConfig : HttpRequestBuilder.() -> Unit = {
}
