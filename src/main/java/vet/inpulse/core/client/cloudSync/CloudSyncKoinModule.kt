/*
 * Builds a Koin module that exposes one shared SyncManager, backed by SyncManagerImpl.
 */
package vet.inpulse.core.client.cloudSync

import io.ktor.http.Url
import org.koin.dsl.module
import vet.inpulse.core.client.cloudSync.impl.SyncManagerImpl

fun cloudSyncKoinModule(objectStorageBaseUrl: Url) = module {
    single<SyncManager> {
        SyncManagerImpl(get(), get(), get(), objectStorageBaseUrl)
    }
}
