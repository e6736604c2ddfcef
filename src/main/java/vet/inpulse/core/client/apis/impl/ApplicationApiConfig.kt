/*
 * Holds the API base URL and a flag for whether to log.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.http.Url

data class ApplicationApiConfig(
    val baseUrl: Url,
    val log: Boolean,
)
