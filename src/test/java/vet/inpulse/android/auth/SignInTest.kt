package vet.inpulse.android.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Looper
import androidx.activity.ComponentActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn
import vet.inpulse.android.cloud.CloudController
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.apis.AuthSession

/** Sign-in through AuthLaunchActivity and the AccountManager, kept over a restart until sign-out, and its token renewed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn(tokenLifetimeSeconds = 1)
    private val accounts = AccountManager.get(app)

    /**
     * State held in Koin singles is not shared between calls, so only what the provider stored
     * through Android reaches the next one.
     */
    private fun start(): Koin = koinApplication { androidContext(app); modules(appModules(app)) }.koin

    @After
    fun stop() {
        backend.stop()
        // Cleared so the next test reads only the backend address it sets itself.
        System.clearProperty("INMONITOR_BACKEND")
    }

    @Test
    fun signInIsKeptOverARestartUntilSignOut() = runBlocking {
        System.setProperty("INMONITOR_BACKEND", backend.start())
        backend.register("ana@clinic.test", "secret", "Ana", "Silva", confirmed = true)
        shadowOf(accounts).addAuthenticator(ACCOUNT_TYPE) // the manifest's AuthenticatorService, as the system knows it
        val koin = start()
        val provider = koin.get<AuthSessionProvider>()

        // A wrong password must leave no session and add no account.
        assertTrue(koin.get<CloudController>().login("ana@clinic.test", "wrong").isFailure)
        assertNull(provider.getCurrentAuthSession())
        assertEquals(0, accounts.getAccountsByType(ACCOUNT_TYPE).size)

        // The launcher is registered after create and before start, because the activity result
        // API refuses registration once the host has started.
        val hosting = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val host = hosting.get()
        val results = ArrayList<AuthSession?>()
        val launcher = provider.registerForSignInResult(host) { results += it }
        hosting.start().resume()
        // One round trip: launches sign-in from the host, builds AuthLaunchActivity from the
        // intent the host tried to start, lets the caller act in it, drains the main looper, then
        // returns its result code and intent to the host so the launcher callback runs.
        fun signIn(user: (AuthLaunchActivity) -> Unit) {
            provider.launchSignInActivity(launcher)
            val request = shadowOf(host).nextStartedActivityForResult
            val launch = Robolectric.buildActivity(AuthLaunchActivity::class.java, request.intent).create().get()
            user(launch)
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(host).receiveResult(request.intent, shadowOf(launch).resultCode, shadowOf(launch).resultIntent)
        }
        // AccountActivity's part: its login screen signs in, then it answers the AccountManager with the account.
        koin.get<CloudController>().login("ana@clinic.test", "secret").getOrThrow()
        signIn { shadowOf(accounts).addAccount(Account("ana@clinic.test", ACCOUNT_TYPE)) }
        // single fails unless exactly one result has arrived so far.
        val result = results.single()
        assertEquals("Ana", result!!.firstName)
        // A sign-in left with back gives no session, though one is kept
        signIn { it.onBackPressedDispatcher.onBackPressed() }
        assertEquals(listOf(result, null), results)

        // The restarted provider must read back the same session the first one stored.
        val restarted = start().get<AuthSessionProvider>()
        assertEquals(result, restarted.getCurrentAuthSession())
        restarted.invalidateSession()
        assertNull(restarted.getCurrentAuthSession())
        // A further restart must also find none, so sign-out cleared what was stored and not only
        // the live provider.
        assertNull(start().get<AuthSessionProvider>().getCurrentAuthSession())
    }

    @Test
    fun expiredTokenIsRenewedAndKept() = runBlocking {
        System.setProperty("INMONITOR_BACKEND", backend.start())
        backend.register("ana@clinic.test", "secret", "Ana", "Silva", confirmed = true)
        val koin = start()
        // The first token is kept to compare against once it has expired.
        val old = koin.get<CloudController>().login("ana@clinic.test", "secret").getOrThrow().accessToken
        Thread.sleep(1100) // the token lives a second
        // The refused call goes through once the provider has signed in again with the kept password
        koin.get<ApplicationApi>().getOrCreateOrganization().getOrThrow()
        // The provider now holds a new token, and a fresh start reads the same one, so the renewed
        // token was stored.
        val renewed = koin.get<AuthSessionProvider>().getCurrentAuthSession()!!.accessToken
        assertNotEquals(old, renewed)
        assertEquals(renewed, start().get<AuthSessionProvider>().getCurrentAuthSession()!!.accessToken)
    }
}
