/*
 * Registers a single FirmwareGetter in a Koin module, built by RealFirmwareGetter with the given
 * firmware storage URL.
 */
package vet.inpulse.core.client.shared

import okhttp3.OkHttpClient
import org.koin.dsl.module
import vet.inpulse.core.client.shared.cloud.FirmwareGetter
import vet.inpulse.core.client.shared.cloud.impl.RealFirmwareGetter
import vet.inpulse.shared.all.cloud.FileDownloader

fun sharedKoinModule(
    firmwaresStorageUrl: String,
) = module {
    single<FirmwareGetter> {
        // Resolution fails unless OkHttpClient and FileDownloader are registered.
        RealFirmwareGetter(
            get<OkHttpClient>(),
            get<FileDownloader>(),
            firmwaresStorageUrl,
        )
    }
}
