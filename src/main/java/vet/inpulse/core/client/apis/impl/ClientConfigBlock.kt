/*
 * Configures a Ktor HTTP client when invoked with its config block. Redirects are not followed,
 * every timeout is set to the same value, and content is serialized through Jackson. The default
 * plugins are installed with the API log. Bearer auth takes its access tokens from
 * ktor.tokenRefresher.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.jackson.jackson

internal class ClientConfigBlock(val apiConfig: ApplicationApiConfig, val ktor: ApplicationApiKtor) : (HttpClientConfig<*>) -> Unit{
    override fun invoke(clientConfig: HttpClientConfig<*>) {
        clientConfig.followRedirects = false
        clientConfig.install(HttpTimeout) {
            // 1000 × 60 = 60000 ms, so a request, connect or socket wait longer than one minute
            // fails.
            val timeoutMillis = 1000L * 60
            requestTimeoutMillis = timeoutMillis
            connectTimeoutMillis = timeoutMillis
            socketTimeoutMillis = timeoutMillis
        }
        clientConfig.install(ContentNegotiation) {
            jackson {
                withDefaultConfiguration()
            }
        }
        clientConfig.installDefaultPlugins(apiConfig.log, HttpClientConfig::class.simpleName)
        clientConfig.install(Auth) {
            bearer {
                // A null result from refreshTokenOrNull maps to null, so no new token is used for
                // the retry.
                this.refreshTokens {
                    val request = ktor.tokenRefresher.refreshTokenOrNull()
                    ktor.logger.d { "Refreshing token: \nOld: ${oldTokens?.accessToken} \nNew: ${request?.accessKey}" }
                    request?.let { cachedToken -> BearerTokens(cachedToken.accessKey, "") }
                }
                // Supplies the token from the refresher's current cached value without refreshing;
                // null means no bearer token is sent.
                this.loadTokens {
                    val currentToken = ktor.tokenRefresher.currentTokenOrNull()
                    val token = currentToken?.let { cachedToken -> BearerTokens(cachedToken.accessKey, "") }
                    ktor.logger.d { "Loaded token: ${token?.accessToken}" }
                    token
                }
            }
        }
    }
}
