package vet.inpulse.inmonitor

import android.app.NotificationManager
import androidx.work.WorkManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendStandIn
import vet.inpulse.android.auth.AuthSessionProvider
import vet.inpulse.android.sync.SyncWorkerShared
import vet.inpulse.android.utils.appLogModule
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.shared.all.log.InpulseLogger

/** The manifest's Application class starts: Koin holds the app module, the notification channels exist, WorkManager is set up, the logger delivers. */
@RunWith(AppRunner::class)
class InMonitorAppTest {
    companion object {
        /**
         * One backend is shared by every test in the class.
         */
        private val backend = BackendStandIn()

        @BeforeClass @JvmStatic
        fun host() { System.setProperty("INMONITOR_BACKEND", backend.start()) }

        @AfterClass @JvmStatic
        fun stopHost() = backend.stop()
    }

    @Test
    fun starts() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is InMonitorApp)
        // Koin's global context holds what the Application registered when it started.
        val koin = GlobalContext.get()
        assertNotNull(koin.get<ClientDataRepository>())
        assertNotNull(koin.get<AuthSessionProvider>())

        val notifications = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(notifications.getNotificationChannel(SyncWorkerShared.SYNC_NOTIFICATION_CHANNEL))
        assertNotNull(notifications.getNotificationChannel(InMonitorApp.MONITORING_NOTIFICATION_CHANNEL_ID))

        assertTrue(WorkManager.isInitialized())

        // The latch opens only after exactly one matching message arrives.
        val delivered = CountDownLatch(1)
        // The output reacts only to the "started" message and ignores everything else logged
        // during startup.
        InpulseLogger.addOutput("test", { if (it.message == "started") delivered.countDown() })
        Thread.sleep(200)
        appLogModule.getLogger("test").e { "started" }
        // Delivery is awaited for up to 5 seconds rather than assumed to happen at once.
        assertTrue(delivered.await(5, TimeUnit.SECONDS))
    }
}
