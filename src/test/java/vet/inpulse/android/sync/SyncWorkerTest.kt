package vet.inpulse.android.sync

import android.app.Notification
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.UUID
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStandIn
import vet.inpulse.android.R
import vet.inpulse.android.auth.AuthSessionProvider
import vet.inpulse.android.auth.addAuthSessionListener
import vet.inpulse.android.auth.appModules
import vet.inpulse.android.cloud.CloudController
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.model.Patient

/** A requested sync runs the worker through WorkManager: the signed-in device's patient reaches the backend, and the worker posts its notification; a failed sync fails the work with its errors and posts the error notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyncWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.stop()
        System.clearProperty("INMONITOR_BACKEND")
    }

    @Test
    fun requestedSyncRunsTheWorker() = runBlocking {
        System.setProperty("INMONITOR_BACKEND", backend.start())
        backend.register("ana@clinic.test", "secret", "Ana", "Silva", confirmed = true)
        val koin = startKoin { androidContext(app); modules(appModules(app)) }.koin
        val sessions = koin.get<AuthSessionProvider>()
        val repo = koin.get<ClientDataRepository>()
        sessions.addAuthSessionListener(app, repo, koin.get<ApplicationApi>())
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network is given the validated capability so a sync that requires a working
        // connection finds one.
        val validated = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, validated)
        // WorkManager is initialised by hand with a default configuration, since the plain
        // Application used here provides none.
        WorkManager.initialize(app, Configuration.Builder().build())
        SyncWorkerShared.createNotificationChannelIfRequired(app)

        // Before any login there is no session, so no work is enqueued.
        assertNull(SyncWorkerShared.requestSync(app, sessions))
        koin.get<CloudController>().login("ana@clinic.test", "secret").getOrThrow()
        val patient = repo.savePatient(Patient("Rex", speciesId = 1), true).getOrThrow()
        val work = WorkManager.getInstance(app)
        fun sync(): WorkInfo {
            // result.get() waits only until the request is enqueued; the loop below waits for the
            // work itself, up to 300 polls of 100 ms, about 30 s.
            SyncWorkerShared.requestSync(app, sessions)!!.result.get()
            repeat(300) {
                // Idling the main looper lets callbacks posted there by WorkManager and the worker
                // run under Robolectric's paused looper.
                shadowOf(Looper.getMainLooper()).idle()
                val info = work.getWorkInfosForUniqueWork(SyncWorkerShared.WORK_MANAGER_UNIQUE_WORK_NAME).get().single()
                if (info.state.isFinished) return info
                Thread.sleep(100)
            }
            error("the sync did not end")
        }
        val info = sync()
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(SyncWorkerShared.Progress.Success, SyncWorkerShared.syncProgress.value)
        assertTrue(backend.orgs.values.single().entities.values.any { patient.id.toString() in it })
        // The worker's foreground notification, handed to WorkManager's foreground service to post.
        val foreground = shadowOf(app).nextStartedService
        val notification = foreground.getParcelableExtra("KEY_NOTIFICATION", Notification::class.java)!!
        assertEquals(SyncWorkerShared.SYNC_NOTIFICATION_ID, foreground.getIntExtra("KEY_NOTIFICATION_ID", 0))
        assertEquals(SyncWorkerShared.SYNC_NOTIFICATION_CHANNEL, notification.channelId)

        // A patient that the server holds in a form the app can't read fails the sync, and the worker hands on why
        val patients = backend.orgs.values.single().entities.values.first { patient.id.toString() in it }
        // A record whose lastModified is not a timestamp is added to the same collection as the
        // patient, so the next download cannot parse it.
        patients[UUID.randomUUID().toString()] = ObjectMapper().createObjectNode().put("lastModified", "soon")
        val failed = sync()
        assertEquals(WorkInfo.State.FAILED, failed.state)
        assertEquals(SyncWorkerShared.Progress.Error, SyncWorkerShared.syncProgress.value)
        // The error text is expected to number failures from 0 and to quote the unreadable value.
        with(failed.outputData.getString("error")!!) { assertTrue(startsWith("0 -> error: ") && "\"soon\"" in this) }
        val error = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(SyncWorkerShared.SYNC_ERROR_NOTIFICATION_ID)
        assertEquals(app.getString(R.string.inp_sync_error), error.extras.getString(Notification.EXTRA_TITLE))
    }
}
