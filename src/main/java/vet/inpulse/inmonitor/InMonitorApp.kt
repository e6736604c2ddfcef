/*
 * Sets up process-wide services when the app process starts, in a fixed order. Logging outputs and
 * the RxJava error handler are installed first. Koin is then started with one module built from
 * the backend URLs, a private "streams" folder, the database name and the device locale. Only
 * after that can Koin-resolved objects be used to register the auth session listener. Loading the
 * native signal-processing library and creating notification channels come last, and a library
 * load failure is logged without stopping startup.
 */
package vet.inpulse.inmonitor

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.GlobalScope
import java.util.Locale
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import med.inpulse.signal_processing.SignalProcessing
import med.inpulse.signal_processing.exceptions.NativeLoadingException
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import vet.inpulse.android.BackendConfig
import vet.inpulse.android.auth.AuthSessionProvider
import vet.inpulse.android.auth.addAuthSessionListener
import vet.inpulse.android.sync.SyncWorkerShared
import vet.inpulse.android.utils.addLogcatOutput
import vet.inpulse.android.utils.crashlyticsLogMessage
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.shared.all.log.InpulseLogger
import vet.inpulse.shared.all.log.LogLevel

class InMonitorApp : Application(), KoinComponent {
    private val logger = vet.inpulse.android.utils.appLogModule.getLogger(InMonitorApp::class)

    companion object {
        const val PROVIDER_AUTHORITY = "vet.inpulse.inmonitor.provider"
        const val DB_NAME = "monitor_db"

        const val SYNC_NOTIFICATION_CHANNEL_ID = "sync"
        const val MONITORING_NOTIFICATION_CHANNEL_ID = "monitoring"

        // @JvmField exposes this as a plain static field to Java callers, while the neighbouring
        // values are compile-time constants.
        @JvmField
        val MONITOR_ACCOUNT_TYPE = "monitor.incloud.vet"

        const val KEY_ACCOUNT_ID = "monitor.account_id"
        const val KEY_FIRST_NAME = "monitor.user_first_name"
        const val KEY_LAST_NAME = "monitor.user_last_name"
        const val KEY_TOKEN_TYPE = "monitor.token_type"
        const val KEY_ANDROID_TOKEN_TYPE = "monitor.android_token_type"

        // Assigned at the start of onCreate; reading it earlier throws
        // UninitializedPropertyAccessException, and only this class can assign it.
        @JvmStatic
        lateinit var instance: InMonitorApp
            private set

        // Created once with the companion object and shared by every caller; its URLs feed the
        // Koin module built in onCreate.
        val backendConfig = BackendConfig()
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so code run during the rest of startup can already reach the
        // application through the companion.
        instance = this

        // Outputs are installed before Koin and the native load, so errors logged by the later
        // steps reach logcat or Crashlytics.
        configureLogs()

        // Must come before the get<> calls below, which resolve objects from this module.
        startKoin {
            androidContext(this@InMonitorApp)
            modules(
                createAppModule(
                    this@InMonitorApp,
                    backendConfig.accountApiUrl,
                    backendConfig.monitorApiUrl,
                    backendConfig.pdfGeneratorApiUrl,
                    backendConfig.streamsBaseUrl,
                    getDir("streams", Context.MODE_PRIVATE),
                    DB_NAME,
                    Locale.getDefault()
                )
            )
        }

        // listen for auth session changes
        get<AuthSessionProvider>().addAuthSessionListener(
            this,
            get<ClientDataRepository>(),
            get<ApplicationApi>()
        )

        try {
            // A NativeLoadingException is caught and logged, so the app keeps starting without the
            // library.
            SignalProcessing.load()
        } catch (exc: NativeLoadingException) {
            logger.e(exc) { "Failed to load signal processing lib" }
        }

        System.setProperty("rx.ring-buffer.size", "128")

        createNotificationChannels(this)
    }

    private fun configureLogs() {
        InpulseLogger.run {
            // Logging is bound to GlobalScope, so it lives as long as the process.
            init(GlobalScope)
            // Exactly one output is added per build: logcat when the USE_STETHO flag is set,
            // Crashlytics otherwise.
            if (BuildConfig.USE_STETHO) {
                addLogcatOutput()
            } else {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.setCrashlyticsCollectionEnabled(true)
                // Every log entry is forwarded to Crashlytics as a log message under the output
                // name "crashlytics".
                addOutput("crashlytics", {
                    crashlytics.log(it.crashlyticsLogMessage)
                })
            }
        }
        libcommLogModule.level = LogLevel.INFO
        val errorLogger = vet.inpulse.android.utils.appLogModule.getLogger(InMonitorApp::class)
        // Rx errors that cannot be delivered to a subscriber go here; RxJava's default handler
        // would crash the app, this one only logs them.
        RxJavaPlugins.setErrorHandler {
            errorLogger.e(it) { "Uncaught Rx Exception" }
        }
    }

    private fun createNotificationChannels(app: InMonitorApp) {
        SyncWorkerShared.createNotificationChannelIfRequired(app)

        // Notification channels exist only from Android 8.0 (API 26); older versions need none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = app
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val name = getString(vet.inpulse.android.R.string.inp_monitoring)
            // Low importance shows the monitoring notification without sound.
            val importance = NotificationManager.IMPORTANCE_LOW

            val channel = NotificationChannel(MONITORING_NOTIFICATION_CHANNEL_ID, name, importance)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Returns true only when SyncWorkerShared.requestSync gives back a non-null result.
     */
    fun requestSync() = SyncWorkerShared.requestSync(this, get<AuthSessionProvider>()) != null
}
