/*
 * Builds the Koin modules the sign-in tests start: the client APIs pointed at the URLs of the
 * given BackendConfig, with a fixed client id and secret and a streams directory in the app's
 * private storage, plus an OkHttp client, the session provider and the cloud controller.
 */
package vet.inpulse.android.auth

import android.content.Context
import io.ktor.http.Url
import java.util.Locale
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module
import vet.inpulse.android.BackendConfig
import vet.inpulse.android.cloud.CloudController
import vet.inpulse.core.android.AndroidDIModuleBuilder
import vet.inpulse.core.client.apis.AccessTokenRefresher
import vet.inpulse.core.client.apis.AuthenticationApi
import vet.inpulse.core.client.apis.impl.ApplicationApiConfig
import vet.inpulse.core.client.apis.impl.AuthenticationApiConfig
import vet.inpulse.core.client.apis.impl.PdfGeneratorApiConfig

/**
 * The account type the session provider is given; SignInTest registers its authenticator and
 * counts accounts under this same value.
 */
const val ACCOUNT_TYPE = "monitor.incloud.vet"

/** The sign-in and cloud part of createAppModule (DiModuleKt, not yet in the build), with its arguments, on a non-https backend. */
fun appModules(context: Context, config: BackendConfig = BackendConfig()) = listOf(
    AndroidDIModuleBuilder.build(
        AuthenticationApiConfig(Url(config.accountApiUrl), "testClient", "testClient", false),
        ApplicationApiConfig(Url(config.monitorApiUrl), false),
        PdfGeneratorApiConfig(Url(config.pdfGeneratorApiUrl), false),
        Url(config.streamsBaseUrl), context.getDir("streams", Context.MODE_PRIVATE), Locale.ENGLISH, null, false,
    ),
    module {
        single { OkHttpClient() }
        // One provider instance is bound both as AccessTokenRefresher and as AuthSessionProvider,
        // so the token refresh and the session readers share its state. The string arguments
        // ending in SP are the keys it is handed for its stored values.
        single {
            FrameworkAuthSessionProvider(
                context = androidContext(),
                remoteAuth = get<AuthenticationApi>(),
                accountType = ACCOUNT_TYPE,
                androidTokenTypeSP = "monitor.android_token_type",
                tokenTypeSP = "monitor.token_type",
                accountIdSP = "monitor.account_id",
                firstNameSP = "monitor.user_first_name",
                lastNameSP = "monitor.user_last_name",
            )
        } binds arrayOf(AccessTokenRefresher::class, AuthSessionProvider::class)
        // The four dependencies are resolved by type from these two modules.
        single { CloudController(get(), get(), get(), get()) }
    },
)
