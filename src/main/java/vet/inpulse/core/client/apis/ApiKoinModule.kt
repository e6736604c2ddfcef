/*
 * Builds a Koin module that wires the backend API clients, each backed by one shared OkHttp
 * HttpClient and, where needed, its own config. With createdAtStart set to false, nothing is built
 * until first requested. ApplicationApiKtor also resolves an AccessTokenRefresher, which is not
 * declared here. Another module loaded into the same container must provide it, or resolving
 * ApplicationApi fails.
 */
package vet.inpulse.core.client.apis

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import org.koin.core.module.Module
import org.koin.dsl.module
import vet.inpulse.core.client.apis.impl.ApplicationApiConfig
import vet.inpulse.core.client.apis.impl.ApplicationApiKtor
import vet.inpulse.core.client.apis.impl.AuthenticationApiConfig
import vet.inpulse.core.client.apis.impl.AuthenticationApiKtor
import vet.inpulse.core.client.apis.impl.GeoLocationApiKtor
import vet.inpulse.core.client.apis.impl.PdfGeneratorApiConfig
import vet.inpulse.core.client.apis.impl.PdfGeneratorApiKtor

/**
 * Every definition here is a singleton, so each API and the shared HttpClient are created once per
 * container.
 */
fun apiKoinModule(
    authApiConfig: AuthenticationApiConfig,
    applicationApiConfig: ApplicationApiConfig,
    pdfGeneratorApiConfig: PdfGeneratorApiConfig,
): Module = module(createdAtStart = false) {
    // All four APIs receive this same client instance, so its engine and connection state are
    // shared.
    single<HttpClient> { HttpClient(OkHttp) }
    single<AuthenticationApi> {
        AuthenticationApiKtor(get<HttpClient>(), authApiConfig)
    }
    single<ApplicationApi> {
        // Besides the client and config, this needs the AccessTokenRefresher resolved from the
        // container.
        ApplicationApiKtor(
            get<HttpClient>(),
            get<AccessTokenRefresher>(),
            applicationApiConfig,
        )
    }
    single<PdfGeneratorApi> {
        PdfGeneratorApiKtor(get<HttpClient>(), pdfGeneratorApiConfig)
    }
    // GeoLocationApiKtor is the only client built without a config object.
    single<GeoLocationApi> {
        GeoLocationApiKtor(get<HttpClient>())
    }
}
