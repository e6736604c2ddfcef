/*
 * Carries the base URL and a logging flag for a PDF generator API.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.http.Url

data class PdfGeneratorApiConfig(
    val baseUrl: Url,
    val log: Boolean
)
