package vet.inpulse.core.client.apis

import io.ktor.http.Url
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn
import vet.inpulse.android.BackendConfig
import vet.inpulse.android.auth.AuthSessionProvider
import vet.inpulse.android.cloud.CloudController
import vet.inpulse.core.android.AndroidDIModuleBuilder
import vet.inpulse.core.android.RecordDataCache
import vet.inpulse.core.client.acquisition.persistence.implementations.writeSamplesAndUpdateRepository
import vet.inpulse.core.client.apis.impl.ApplicationApiConfig
import vet.inpulse.core.client.apis.impl.AuthenticationApiConfig
import vet.inpulse.core.client.apis.impl.PdfGeneratorApiConfig
import vet.inpulse.core.client.cloudSync.SyncElement
import vet.inpulse.core.client.cloudSync.SyncManager
import vet.inpulse.core.client.cloudSync.SynchronizationProgress
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.types.Spo2StreamHeader
import vet.inpulse.core.client.utils.UtilityFrequencyIdentifier
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.BloodPressure
import vet.inpulse.core.models.model.BloodPressureIndex
import vet.inpulse.core.models.model.BloodPressureIndexes
import vet.inpulse.core.models.model.BloodPressures
import vet.inpulse.core.models.model.DbVersionType
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.streams.Spo2Sample
import vet.inpulse.core.models.utils.UtilityFrequency
import vet.inpulse.inmonitor.utils.GenerateReportResult
import vet.inpulse.inmonitor.utils.ReportController

/** Sign-in, then two devices of one account synchronizing through the backend stand-in, each with the app's Koin modules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudSyncTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Default token lifetime, so no refresh is expected during the test.
     */
    private val backend = BackendStandIn()

    /** Stands for the app's session provider, which DiModuleKt binds as both. */
    private val sessions = object : AccessTokenRefresher, AuthSessionProvider {
        // Shared by both devices: whatever login stores here authorizes requests from either one.
        var session: AuthSession? = null
        override suspend fun currentTokenOrNull() = session?.accessToken
        // Hands back the current token without signing in again.
        override suspend fun refreshTokenOrNull() = session?.accessToken
        override suspend fun invalidateSession() { session = null }
        override suspend fun persistSession() {}
        override fun setCurrentAuthSession(authSession: AuthSession?) { session = authSession }
        override fun getCurrentAuthSession() = session
        override fun addAuthStateListener(listener: AuthSessionProvider.AuthSessionListener) {}
        override fun removeAuthStateListener(listener: AuthSessionProvider.AuthSessionListener) {}
        // Both sign-in screen hooks throw, so any path that needs an activity fails the test
        // loudly.
        override fun registerForSignInResult(activity: ComponentActivity, callback: (AuthSession?) -> Unit) = error("no sign-in screen")
        override fun launchSignInActivity(signInLauncher: ActivityResultLauncher<Unit>) = error("no sign-in screen")
    }

    /**
     * The name selects a separate folder under filesDir, so each device keeps its own stored
     * files. It must be called after INMONITOR_BACKEND is set, since BackendConfig is created
     * here.
     */
    private fun device(name: String): Koin {
        val config = BackendConfig()
        return koinApplication {
            androidContext(app)
            modules(
                AndroidDIModuleBuilder.build(
                    AuthenticationApiConfig(Url(config.accountApiUrl), "testClient", "testClient", false),
                    ApplicationApiConfig(Url(config.monitorApiUrl), false),
                    PdfGeneratorApiConfig(Url(config.pdfGeneratorApiUrl), false),
                    Url(config.streamsBaseUrl), app.filesDir.resolve(name), Locale.ENGLISH, null, false,
                ),
                module {
                    // Extra bindings on top of the app modules; CloudController resolves its four
                    // dependencies from this same Koin.
                    single { OkHttpClient() }
                    single<AccessTokenRefresher> { sessions }
                    single<AuthSessionProvider> { sessions }
                    single { CloudController(get(), get(), get(), get()) }
                },
            )
        }.koin
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("INMONITOR_BACKEND")
    }

    /**
     * Asserts that a full pass ends in Completed and that no step reported an element other than
     * Success.
     */
    private suspend fun Koin.synchronize(): List<SynchronizationProgress> {
        val steps = get<SyncManager>().synchronizeDatabase().toList()
        assertEquals(SynchronizationProgress.Completed, steps.last())
        assertTrue(steps.none { it is SynchronizationProgress.Step && it.element !is SyncElement.Success })
        return steps
    }

    @Test
    fun changesGoUpAndComeDownOnAnotherDevice() = runBlocking {
        System.setProperty("INMONITOR_BACKEND", backend.start())
        backend.register("ana@clinic.test", "secret", "Ana", "Silva", confirmed = true)
        val first = device("first")
        val second = device("second")
        // A random organization lets the repository work before login; it is replaced once the
        // server's organization is known.
        val here = first.get<ClientDataRepository>().apply { changeOrganization(UUID.randomUUID()).getOrThrow() }
        // Before login, synchronization stops with Unauthorized instead of Completed.
        assertEquals(SynchronizationProgress.Unauthorized, first.get<SyncManager>().synchronizeDatabase().toList().last())

        val cloud = first.get<CloudController>()
        // A wrong password fails, with 401 in the message.
        assertTrue(cloud.login("ana@clinic.test", "wrong").exceptionOrNull()!!.message!!.contains("401"))
        assertEquals("Ana", cloud.login("ana@clinic.test", "secret").getOrThrow().firstName)
        // The account's organization on the server; the repository switches to it so the data
        // below belongs to what gets synchronized.
        val org = first.get<ApplicationApi>().getOrCreateOrganization().getOrThrow()

        here.changeOrganization(org).getOrThrow()
        val patient = here.savePatient(Patient("Rex", speciesId = 1), true).getOrThrow()
        val id = here.saveAnestheticRecord(AnestheticRecord(patientId = patient.id), true).getOrThrow().id!!
        val indexes = BloodPressureIndexes(BloodPressureIndex.Systolic(1), BloodPressureIndex.Mean(4), BloodPressureIndex.Diastolic(8))
        val nibp = NibpResultElement(1_500, BloodPressures(BloodPressure.Systolic(120), BloodPressure.Mean(90), BloodPressure.Diastolic(70)),
            0, indexes, indexes, 10, false, null)
        here.updateRecordData(id, RecordDataType.NIBP_RESULT, listOf(nibp), 2_000)
        val spo2 = listOf(Spo2Sample(1_000, 97f), Spo2Sample(2_000, 96.5f))
        // use closes the writer, so the stream is complete before the sync pushes it.
        here.spo2StreamWriter(Spo2StreamHeader(InPulseDeviceInfo(7, "INMONITOR_20", "AA:BB", 12)), id)
            .use { it.writeSamplesAndUpdateRepository(here, spo2, id) }
        // Pushes the organization's changes up from the first device.
        first.synchronize()

        // The second device adopts the same organization before pulling.
        val there = second.get<ClientDataRepository>().apply { changeOrganization(org).getOrThrow() }
        there.updateDbVersion(DbVersionType.DRUG_CLASSIFICATION, 0).getOrThrow() // the server's catalogue is newer
        // Pulls the patient, the record, its NIBP result and the newer classification catalogue.
        second.synchronize()
        assertEquals("Rex", there.loadPatient(patient.id!!).getOrThrow().name)
        assertEquals(patient.id, there.loadAnestheticRecord(id).getOrThrow().patientId)
        assertEquals(listOf(nibp), there.loadNibpResults(id).getOrThrow())
        // After the pull, the stored version is 1 and seven classifications are present, against
        // four from the first-start seeding.
        assertEquals(1, there.loadDbVersions().getOrThrow()[DbVersionType.DRUG_CLASSIFICATION])
        assertEquals(7, there.loadDrugClassifications().getOrThrow().size)

        // The report, as DiModuleKt builds its controller: the streams come down first, then the PDF and the chart.
        val charts = RecordDataCache(app.cacheDir.resolve("charts"), 1024 * 1024, 80)
        // The report controller, given the second device's repository, three dependencies from its
        // Koin, and the chart cache.
        val reports = ReportController(app, there, second.get(), second.get(), charts, second.get())
        // The cast fails the test unless generation returned Success.
        val pdf = (reports.generatePdf(id) as GenerateReportResult.Success).file
        // Checked after the PDF is generated, so it covers the SpO2 stream as it now sits on the
        // second device.
        assertEquals(spo2, there.loadAllSpo2FromRecord(id).getOrThrow())
        // ISO-8859-1 maps each byte to one character, so the binary PDF reads as text without
        // decoding errors.
        val text = pdf.readText(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF") && "Patient: Rex" in text && "spo2List[0]: time=1000" in text)
        // The chart must both succeed and land in the cache under the record id.
        assertTrue(reports.generateChartImage(id) is GenerateReportResult.Success && charts.isInCache(id))

        // The mains frequency as the app's module finds it: no location permission, so by IP.
        Locale.setDefault(Locale.GERMANY)
        assertEquals(UtilityFrequency._50Hz, second.get<UtilityFrequencyIdentifier>().identifyUtilityFrequency().getOrThrow())
    }
}
