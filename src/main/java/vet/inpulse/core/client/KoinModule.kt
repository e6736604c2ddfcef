/*
 * Builds the client's Koin dependency graph. A shared module of singletons sits beside a factory
 * function that takes API configs, an object storage URL, a streams folder and a locale. The
 * factory passes these into the feature modules it includes, then adds client-level singletons.
 * Each definition is created on first request and reused after that.
 */
package vet.inpulse.core.client

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import java.io.File
import java.util.Locale
import io.ktor.http.Url
import vet.inpulse.core.acquisition.acquisitionKoinModule
import vet.inpulse.core.client.acquisition.HistoryNibpController
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceController
import vet.inpulse.core.client.apis.apiKoinModule
import vet.inpulse.core.client.apis.impl.ApplicationApiConfig
import vet.inpulse.core.client.apis.impl.AuthenticationApiConfig
import vet.inpulse.core.client.apis.impl.PdfGeneratorApiConfig
import vet.inpulse.core.client.apis.impl.div
import vet.inpulse.core.client.cloudSync.cloudSyncKoinModule
import vet.inpulse.core.client.persistence.persistenceKoinModule
import vet.inpulse.core.client.shared.cloud.impl.ClientFileDownloader
import vet.inpulse.core.client.shared.sharedKoinModule
import vet.inpulse.core.client.utils.UtilityFrequencyIdentifier
import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataBuilder
import vet.inpulse.core.signalprocessing.signalProcessingKoinModule
import vet.inpulse.shared.all.cloud.FileDownloader
import vet.inpulse.shared.all.repository.CacheRepository

val commonsKoinModule: Module = module {
    // The strings argument is resolved from the graph, so some module in the started graph must
    // supply it.
    single { AnestheticReportDataBuilder(strings = get()) }
    singleOf(::CacheRepository)
}

fun clientKoinModule(
    authApiConfig: AuthenticationApiConfig,
    applicationApiConfig: ApplicationApiConfig,
    pdfGeneratorApiConfig: PdfGeneratorApiConfig,
    objectStorageBaseUrl: Url,
    streamsBaseFolder: File,
    locale: Locale,
) = module {
    // The included modules' definitions are merged into this module, so their bindings can satisfy
    // the get() calls below.
    includes(
        apiKoinModule(
            authApiConfig,
            applicationApiConfig,
            pdfGeneratorApiConfig,
        ),
        persistenceKoinModule(
            streamsBaseFolder,
            locale,
        ),
        cloudSyncKoinModule(objectStorageBaseUrl),
        acquisitionKoinModule,
        signalProcessingKoinModule,
        commonsKoinModule,
        sharedKoinModule((objectStorageBaseUrl / "firmwares").toString()),
    )
    // With bind, asking for FileDownloader returns this same ClientFileDownloader instance.
    singleOf(::ClientFileDownloader) bind FileDownloader::class
    single { AcquisitionPersistenceController(get()) }
    single<UtilityFrequencyIdentifier> { UtilityFrequencyIdentifier(geolocationService = get()) }
    // singleOf resolves each constructor parameter of HistoryNibpController from the graph.
    singleOf(::HistoryNibpController)
}
