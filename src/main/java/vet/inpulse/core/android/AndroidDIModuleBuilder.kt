/*
 * Assembles the Koin module for the Android client. It includes the shared client module, built
 * from the API configs, storage URL, streams folder and locale, and then adds Android-specific
 * singletons. Each single is created on first request and reused afterwards, and each get()
 * resolves a constructor argument from the same graph. Several of these bindings call
 * androidContext(), so Koin must have the Android context registered when they are first resolved.
 */
package vet.inpulse.core.android

import app.cash.sqldelight.db.SqlDriver
import io.ktor.http.Url
import java.io.File
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.PpgParametersProvider
import vet.inpulse.core.client.apis.impl.ApplicationApiConfig
import vet.inpulse.core.client.apis.impl.AuthenticationApiConfig
import vet.inpulse.core.client.apis.impl.PdfGeneratorApiConfig
import vet.inpulse.core.client.clientKoinModule
import vet.inpulse.core.client.cloud.RemotePpgParametersSynchronizer
import vet.inpulse.core.client.persistence.ClientOrgConfigurationRepository
import vet.inpulse.core.client.utils.GeolocationService

class AndroidDIModuleBuilder {
    companion object {
        fun build(
            authApiConfig: AuthenticationApiConfig,
            applicationApiConfig: ApplicationApiConfig,
            pdfGeneratorApiConfig: PdfGeneratorApiConfig,
            objectStorageBaseUrl: Url,
            streamsBaseFolder: File,
            locale: Locale,
            databaseName: String?,
            logSqlQueries: Boolean,
        ): Module = module {
            includes(
                clientKoinModule(
                    authApiConfig,
                    applicationApiConfig,
                    pdfGeneratorApiConfig,
                    objectStorageBaseUrl,
                    streamsBaseFolder,
                    locale
                )
            )
            single<SqlDriver> { createSqlDriver(databaseName, logSqlQueries) }
            // The folder is the app's private ppg-params directory, taken from the Scope extension
            // in AndroidDIModuleKt.
            single<PpgParametersProvider> { RemotePpgParametersSynchronizer(ppgParametersFolder, get()) }
            single<GeolocationService> { AndroidGeolocation(androidContext(), get()) }
            single { ClientOrgConfigurationRepository(get(), get()) }
        }
    }
}
