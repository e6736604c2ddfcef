package vet.inpulse.core.client.apis

import io.ktor.client.HttpClient
import io.ktor.http.Url
import java.io.File
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okio.Buffer
import okio.sink
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import stubs.backend.BackendStandIn
import vet.inpulse.android.BackendConfig
import vet.inpulse.core.client.apis.impl.ApiException
import vet.inpulse.core.client.apis.impl.ApplicationApiConfig
import vet.inpulse.core.client.apis.impl.AuthenticationApiConfig
import vet.inpulse.core.client.apis.impl.GeoLocationApiKtor
import vet.inpulse.core.client.apis.impl.PdfGeneratorApiConfig
import vet.inpulse.core.client.apis.impl.PdfGeneratorApiKtor
import vet.inpulse.core.client.shared.cloud.impl.ClientFileDownloader
import vet.inpulse.core.client.utils.IpGeolocation
import vet.inpulse.core.client.utils.UtilityFrequencyIdentifier
import vet.inpulse.core.models.cloud.SyncAction
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataV1
import vet.inpulse.core.models.report.anesthetic_record.TimedFloat
import vet.inpulse.core.models.utils.UtilityFrequency
import vet.inpulse.shared.all.cloud.downloadFile

/** The cloud API clients as apiKoinModule creates them, against the backend stand-in on loopback. */
class CloudApiTest {
    /**
     * A one-second token lifetime lets a test sleep past expiry and exercise the refresh path.
     */
    private val backend = BackendStandIn(tokenLifetimeSeconds = 1)
    /**
     * A private Koin application, closed over by the refresher, so no global start or stop is
     * needed between tests.
     */
    private lateinit var koin: Koin
    /**
     * One instance per test, both bound into Koin and counting refreshes.
     */
    private val refresher = SessionRefresher()
    /**
     * Captured at construction so stop() can undo Locale.setDefault calls.
     */
    private val locale = Locale.getDefault()

    /** Stands for the app's session provider: hands out the session's token and signs in again for a new one. */
    inner class SessionRefresher : AccessTokenRefresher {
        // Null until signIn() stores a session, or again after a test clears it.
        var session: AuthSession? = null
        var refreshes = 0
        override suspend fun currentTokenOrNull() = session?.accessToken
        override suspend fun refreshTokenOrNull(): AccessToken? {
            // Counted on every call, including calls made with no session.
            refreshes++
            val old = session ?: return null
            // Signs in again with the stored email and password. Any non-success result leaves the
            // session null, so the refresh returns null.
            session = (koin.get<AuthenticationApi>().getAuthSession(old.email, old.password) as? ApiResult.Success)?.value
            return session?.accessToken
        }
    }

    @Before
    fun start() {
        System.setProperty("INMONITOR_BACKEND", backend.start())
        val config = BackendConfig()
        koin = koinApplication {
            modules(
                apiKoinModule(
                    AuthenticationApiConfig(Url(config.accountApiUrl), "testClient", "testClient", false),
                    ApplicationApiConfig(Url(config.monitorApiUrl), false),
                    PdfGeneratorApiConfig(Url(config.pdfGeneratorApiUrl), false),
                ),
                module { single<AccessTokenRefresher> { refresher } },
            )
        }.koin
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("INMONITOR_BACKEND")
        Locale.setDefault(locale)
    }

    private suspend fun signIn(): AuthSession {
        val auth = koin.get<AuthenticationApi>()
        // A success result with code 0 is expected from registration.
        val registered = auth.register("ana@clinic.test", "secret", "Ana", "Silva", "123", "555")
        assertEquals(0, (registered as ApiResult.Success).value.code)
        backend.accounts.getValue("ana@clinic.test").confirmed = true // the confirmation email's link
        assertEquals(CheckEmailResponse.Registered, (auth.checkEmail("ana@clinic.test") as ApiResult.Success).value)
        // Storing the session in the refresher is what lets the API clients obtain a token
        // afterwards.
        return (auth.getAuthSession("ana@clinic.test", "secret") as ApiResult.Success).value.also { refresher.session = it }
    }

    @Test
    fun registerSignInAndRefreshAnExpiredToken() = runBlocking {
        // No account exists yet, so the failed result must report unauthorized.
        val refused = koin.get<AuthenticationApi>().getAuthSession("ana@clinic.test", "wrong")
        assertTrue((refused as ApiResult.Failed).isUnauthorized)

        val session = signIn()
        assertEquals("Ana", session.firstName)
        assertEquals(backend.accounts.getValue("ana@clinic.test").id.toString(), session.accountId)

        Thread.sleep(1100) // the token lives a second
        val api = koin.get<ApplicationApi>()
        // The token has expired, so this call goes through exactly one refresh before it succeeds.
        val org = api.getOrCreateOrganization().getOrThrow()
        assertEquals(1, refresher.refreshes)
        assertEquals(org, api.getOrCreateOrganization().getOrThrow())
        assertEquals(backend.accounts.getValue("ana@clinic.test").orgId, org)
    }

    @Test
    fun monitorApiRefusesWithoutSessionAndSendsTheSyncMap() = runBlocking {
        val api = koin.get<ApplicationApi>()
        // Without a session the call fails, and its exception is an ApiException flagged
        // unauthorized.
        val refused = api.getOrCreateOrganization().exceptionOrNull() as ApiException
        assertTrue(refused.unauthorized)

        signIn()
        val id = UUID.randomUUID()
        // An id the server has not seen, sent at version 5, comes back marked SEND.
        assertEquals(mapOf(id to SyncAction.SEND), api.getSyncActions(mapOf(id to 5L), SynchronizableType.PATIENT).getOrThrow())
    }

    @Test
    fun chartTakesItsWidthAndAFailedRenderKeepsItsStatus() = runBlocking {
        val record = UUID.randomUUID()
        val data = AnestheticReportDataV1(spo2List = listOf(TimedFloat(0, 97f), TimedFloat(60_000, 95f)))
        val chart = File.createTempFile("chart", ".png").apply { deleteOnExit() }
        // The requested width of 800.0 shows up as an 800-pixel-wide image.
        koin.get<PdfGeneratorApi>().buildAnestheticReportChart(record, data, chart.sink(), TimeZone.getDefault(), 800.0).getOrThrow()
        assertEquals(800, ImageIO.read(chart).width)

        val broken = PdfGeneratorApiKtor(koin.get<HttpClient>(), PdfGeneratorApiConfig(Url("${backend.baseUrl}/monitor/api/"), false))
        val failure = broken.buildNibpReport(record, null, chart.sink(), TimeZone.getDefault()).exceptionOrNull()
        assertTrue(failure!!.message!!.contains("404"))
    }

    @Test
    fun clinicLogoIsUploadedAndServedFromItsUrl() = runBlocking {
        signIn()
        val logo = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        // toList collects every progress value, from NotStarted through the terminal one.
        val progress = koin.get<ApplicationApi>().uploadImage(Buffer().write(logo), SupportedImageExtension.PNG).toList()
        assertEquals(UploadProgress.NotStarted, progress.first())
        // The cast fails the test unless the last value is Completed.
        val url = (progress.last() as UploadProgress.Completed).url
        assertTrue(url.startsWith(backend.baseUrl) && url.endsWith(".png"))
        // The file is fetched through the URL the upload returned and compared byte for byte.
        val served = ClientFileDownloader(okhttp3.OkHttpClient()).downloadFile(url) as Buffer
        assertArrayEquals(logo, served.readByteArray())

        refresher.session = null // signed out: the cached token goes too
        // Both the refresher's session and the API's cached token are cleared, so the next upload
        // ends in Failed.
        koin.get<ApplicationApi>().clearToken()
        assertTrue(koin.get<ApplicationApi>().uploadImage(Buffer().write(logo), SupportedImageExtension.PNG).toList().last() is UploadProgress.Failed)
    }

    @Test
    fun mainsFrequencyFollowsTheAnsweredCountry() = runBlocking {
        // Built over the loopback GeoLocationApi, so the answered country follows the default
        // locale set before each call.
        val identifier = UtilityFrequencyIdentifier(IpGeolocation(koin.get<GeoLocationApi>()))
        Locale.setDefault(Locale("pt", "BR")) // the stand-in answers with the country of its locale
        // A Brazilian answer maps to 60 Hz.
        assertEquals(UtilityFrequency._60Hz, identifier.identifyUtilityFrequency().getOrThrow())
        Locale.setDefault(Locale("en", "AQ"))
        // A country with no known mains frequency maps to UNKNOWN, still as a success.
        assertEquals(UtilityFrequency.UNKNOWN, identifier.identifyUtilityFrequency().getOrThrow())

        val unreachable = GeoLocationApiKtor(koin.get<HttpClient>(), Url("${backend.baseUrl}/nowhere/"))
        assertFalse(UtilityFrequencyIdentifier(IpGeolocation(unreachable)).identifyUtilityFrequency().isSuccess)
    }
}
