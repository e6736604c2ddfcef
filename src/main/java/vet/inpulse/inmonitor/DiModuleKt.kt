/*
 * Builds the Koin module for the app: it turns the given URLs into API configs, includes the
 * shared Android module built from them, and then registers singletons for HTTP, per-type record
 * caches, device location, reports, firmware, Firebase services, the auth session provider and
 * cloud access. Later definitions get their dependencies with get(), so each type they request
 * must be provided here or by the included module. The auth provider reads Remote Config, and that
 * Remote Config singleton starts its fetch and activation asynchronously when it is created.
 */
package vet.inpulse.inmonitor

import android.content.Context
import com.facebook.stetho.Stetho
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import io.ktor.http.Url
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import vet.inpulse.android.auth.AuthSessionProvider
import vet.inpulse.android.auth.FirebaseAuthSessionProvider
import vet.inpulse.android.auth.FrameworkAuthSessionProvider
import vet.inpulse.android.auth.Secrets
import vet.inpulse.android.auth.getAuthLogModule
import vet.inpulse.android.cloud.CloudController
import vet.inpulse.android.devicepicker.LocatorService
import vet.inpulse.core.android.AndroidDIModuleBuilder
import vet.inpulse.core.android.RecordDataCache
import vet.inpulse.core.client.apis.AccessTokenRefresher
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.apis.AuthenticationApi
import vet.inpulse.core.client.apis.PdfGeneratorApi
import vet.inpulse.core.client.apis.impl.ApplicationApiConfig
import vet.inpulse.core.client.apis.impl.AuthenticationApiConfig
import vet.inpulse.core.client.apis.impl.PdfGeneratorApiConfig
import vet.inpulse.core.client.cloudSync.SyncManager
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.client.shared.cache.DiskLruFileCache
import vet.inpulse.core.client.shared.cloud.FirmwareGetter
import vet.inpulse.core.client.shared.cloud.impl.ClientFileDownloader
import vet.inpulse.core.client.shared.cloud.impl.RealFirmwareGetter
import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataBuilder
import vet.inpulse.inmonitor.utils.ReportController
import vet.inpulse.libcomm.android.bluetooth.AndroidBluetoothScanner
import vet.inpulse.libcomm.android.usb.AndroidUsbScanner
import vet.inpulse.libcomm.core.device.types.bt_macs.EspressifBtMacPatternProvider
import vet.inpulse.libcomm.core.device.types.bt_macs.RemoteEspressifBtMacPatternProvider
import vet.inpulse.libcomm.core.locator.DeviceLocator
import vet.inpulse.libcomm.core.locator.DeviceLocatorImpl
import vet.inpulse.libcomm.core.locator.InterfaceScanner
import vet.inpulse.libcomm.core.locator.network.mdns.MdnsScanner
import vet.inpulse.shared.all.cloud.FileDownloader
import java.io.File
import java.util.Locale

fun createAppModule(
    context: Context,
    accountApiUrl: String,
    monitorApiUrl: String,
    pdfGeneratorUrl: String,
    objectStorageUrl: String,
    streamsFolder: File,
    databaseName: String?,
    locale: Locale
) = module {
    // The config objects are built once, when the module is created, and are shared by the
    // included module.
    val monitorApiConfig = ApplicationApiConfig(Url(monitorApiUrl), false)
    // Only an account URL that starts with "https" uses the real client credentials from Secrets;
    // any other scheme, such as plain "http", sends "testClient" as both id and secret.
    val authApiConfig = AuthenticationApiConfig(
        Url(accountApiUrl),
        oauthClientId = if (accountApiUrl.startsWith("https")) Secrets.authApiClientId else "testClient",
        oauthClientSecret = if (accountApiUrl.startsWith("https")) Secrets.authApiClientSecret else "testClient",
        false
    )
    val pdfGeneratorApiConfig = PdfGeneratorApiConfig(Url(pdfGeneratorUrl), false)
    includes(
        AndroidDIModuleBuilder.build(
            authApiConfig,
            monitorApiConfig,
            pdfGeneratorApiConfig,
            Url(objectStorageUrl),
            streamsFolder,
            locale,
            databaseName,
            false
        )
    )
    single<OkHttpClient> {
        OkHttpClient.Builder().apply {
            // Stetho is set up inside the factory, so it runs only when the OkHttpClient singleton
            // is first resolved, and only in builds where the flag is set.
            if (BuildConfig.USE_STETHO) {
                Stetho.initializeWithDefaults(androidContext())
                addNetworkInterceptor(StethoInterceptor())
            }
        }.build()
    }
    // Registers one cache per enum constant under that constant as its qualifier; a consumer must
    // use the same named() key. A size of 50 MB, for example, becomes 50 * 1024 * 1024 =
    // 52,428,800 bytes.
    RecordDataCacheType.values().forEach { cacheType ->
        single(
            named(cacheType)
        ) {
            // Each cache gets its own folder under the app cache directory, so the cache types do
            // not share files.
            RecordDataCache(
                File(androidContext().cacheDir, cacheType.relativeFolder),
                cacheType.sizeInMb * 1024 * 1024,
                80
            )
        }
    }
    // Because of createdAtStart, the provider is built when Koin starts, so the pattern refresh
    // begins at startup instead of at first use by the locator. It is also bound to its interface,
    // and that binding is what the locator asks for.
    single<RemoteEspressifBtMacPatternProvider>(createdAtStart = true) {
        val provider = RemoteEspressifBtMacPatternProvider(
            DiskLruFileCache(context.cacheDir.resolve("macs")),
            downloader = get<FileDownloader>()
        )
        // Refresh the known MAC patterns in the background
        (GlobalScope + Dispatchers.IO).launch {
            // The launch is fire-and-forget on GlobalScope; the provider is returned at once,
            // before the update finishes.
            provider.updateEspressifBtMacPatterns(5)
        }
        provider
    } bind EspressifBtMacPatternProvider::class
    // USB, Bluetooth and mDNS scanners are all given to one locator, which other singletons reach
    // through the DeviceLocator binding.
    single {
        DeviceLocatorImpl(
            scanners = listOf<InterfaceScanner>(
                AndroidUsbScanner(androidContext()),
                AndroidBluetoothScanner(androidContext()),
                MdnsScanner(),
            ),
            espressifBtMacPatternProvider = get<EspressifBtMacPatternProvider>()
        )
    } bind DeviceLocator::class
    single {
        LocatorService(
            androidContext(),
            locator = get<DeviceLocator>()
        )
    }
    single {
        // The qualifier must match one registered by the loop above, or resolution fails at
        // runtime.
        val cache = get<RecordDataCache>(named(RecordDataCacheType.CHART_IMAGE))
        ReportController(
            androidContext(),
            get<ClientDataRepository>(),
            get<AnestheticReportDataBuilder>(),
            get<PdfGeneratorApi>(),
            cache,
            get<SyncManager>()
        )
    }
    // The getter and its file downloader both receive the same OkHttpClient singleton.
    single<RealFirmwareGetter> {
        RealFirmwareGetter(
            get<OkHttpClient>(),
            ClientFileDownloader(
                get<OkHttpClient>()
            )
        )
    } bind FirmwareGetter::class
    single {
        FirebaseRemoteConfig.getInstance().also { r ->
            val logger = getAuthLogModule().getLogger("AuthSessionProvider")
            // fetch(30) sets a minimum fetch interval of 30 seconds; activate() is chained so it
            // runs only after a successful fetch, and its result is just logged.
            r.fetch(30).onSuccessTask { _ ->
                r.activate().addOnSuccessListener { activated -> logger.i { "activate(): $activated" } }
            }
        }
    }
    single {
        FirebaseAnalytics.getInstance(androidContext())
    }
    single {
        FirebaseCrashlytics.getInstance()
    }
    // Declared as Any but bound to both interfaces, so each lookup by either type gets this one
    // instance. As a singleton, the flag is read once, at first resolution, and the chosen
    // provider stays for the life of the container.
    single<Any> {
        val remoteConfig = get<FirebaseRemoteConfig>()
        // If activation has not finished yet, this value comes from defaults or the static
        // fallback, not from the remote fetch.
        val useFirebaseAuth = remoteConfig["useFirebaseAuth"]
        val useFirebaseAuthBool = useFirebaseAuth.asBoolean()
        getAuthLogModule().getLogger("AuthSessionProvider").i {
            // Turns the value source into a label, for the log line only.
            val source = when (useFirebaseAuth.source) {
                FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> "STATIC"
                FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> "DEFAULT"
                FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> "REMOTE"
                else -> "UNKNOWN"
            }
            "getRemoteConfig: useFirebaseAuth: $useFirebaseAuthBool, source: $source"
        }
        if (useFirebaseAuthBool) {
            val firebaseAuth = FirebaseAuth.getInstance()
            val framework = FirebaseAuthSessionProvider(
                firebaseAuth
            )
            framework
        } else {
            // This path needs the AuthenticationApi from the included module, and it keeps its
            // session fields under the "monitor." preference keys.
            FrameworkAuthSessionProvider(
                context = androidContext(),
                remoteAuth = get<AuthenticationApi>(),
                accountType = InMonitorApp.Companion.MONITOR_ACCOUNT_TYPE,
                androidTokenTypeSP = "monitor.android_token_type",
                tokenTypeSP = "monitor.token_type",
                accountIdSP = "monitor.account_id",
                firstNameSP = "monitor.user_first_name",
                lastNameSP = "monitor.user_last_name",
            )
        }
    } binds arrayOf(AccessTokenRefresher::class, AuthSessionProvider::class)
    // Gets the auth provider through its interface, so it uses whichever implementation was chosen
    // above.
    single {
        CloudController(
            get<AuthenticationApi>(),
            get<ApplicationApi>(),
            get<ClientDataRepository>(),
            get<AuthSessionProvider>()
        )
    }
}
