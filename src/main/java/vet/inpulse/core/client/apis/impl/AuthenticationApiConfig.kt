/*
 * Groups the settings for the authentication API: a base URL, OAuth client credentials and a
 * logging flag.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.http.Url

data class AuthenticationApiConfig(
    val baseUrl: Url,
    val oauthClientId: String,
    val oauthClientSecret: String,
    val log: Boolean
)
