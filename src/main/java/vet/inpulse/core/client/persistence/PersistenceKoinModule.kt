/*
 * Builds a Koin module that registers the client persistence layer as singletons: a database
 * monitor, connectors for client and static data, a streams controller rooted at the given folder,
 * a data repository and a locale-bound strings repository. Each definition pulls its dependencies
 * through get(), so Koin creates it on first request and then reuses it.
 */
package vet.inpulse.core.client.persistence

import kotlinx.coroutines.runBlocking
import org.koin.dsl.bind
import org.koin.dsl.module
import java.io.File
import java.util.Locale
import vet.inpulse.core.client.persistence.database.DatabaseConnector
import vet.inpulse.core.client.persistence.database.DatabaseMonitor
import vet.inpulse.core.client.persistence.database.implementation.ClientDatabaseConnector
import vet.inpulse.core.client.persistence.database.implementation.ClientStaticDataDatabaseConnector
import vet.inpulse.core.client.persistence.implementation.ClientDataRepositoryImpl
import vet.inpulse.core.client.persistence.streams.controller.StreamsController
import vet.inpulse.core.client.persistence.streams.controller.implementation.ClientStreamingController
import vet.inpulse.core.models.repository.StaticDataDatabaseConnector
import vet.inpulse.core.models.repository.StaticDataInitializer
import vet.inpulse.core.models.repository.StringsRepository

fun persistenceKoinModule(
    streamsBaseFolder: File,
    locale: Locale
) = module {
    single<DatabaseMonitor> {
        with(ClientDatabaseConnector.Companion) {
            createDatabaseTransacter(get())
        }
    }
    // Bound to DatabaseConnector too, so both types resolve to this one instance.
    single {
        ClientDatabaseConnector(
            get(),
            get()
        )
    } bind DatabaseConnector::class
    // Shares the DatabaseMonitor singleton from above and also resolves as
    // StaticDataDatabaseConnector.
    single<ClientStaticDataDatabaseConnector> {
        val connector: DatabaseMonitor = get()
        ClientStaticDataDatabaseConnector(
            connector
        )
    } bind StaticDataDatabaseConnector::class
    single<StreamsController> {
        ClientStreamingController(streamsBaseFolder)
    }

    single<ClientDataRepository> {
        // Seeds the static data before the repository is handed out.
        runBlocking {
            // runBlocking holds the thread resolving ClientDataRepository until initialization
            // returns; later lookups get the cached instance without waiting.
            StaticDataInitializer(get()).initializeStaticData()
        }
        ClientDataRepositoryImpl(get(), get(), get())
    }
    single {
        StringsRepository(locale)
    }
}
