/*
 * Drives MainActivity under Robolectric through each way the launch can go: first launch with
 * onboarding, sign-in through the account screens, account creation, and a start with a stored
 * session. One BackendStandIn serves the whole class, and its address reaches the app through the
 * INMONITOR_BACKEND system property. Each test gets a fresh application and AccountManager, and
 * the global Koin context is cleared after each test. signIn acts as the system between
 * MainActivity, AuthLaunchActivity and AccountActivity. settle alternates real-time sleeps with
 * advances of the main looper's clock, so results from background threads get delivered.
 */
package vet.inpulse.inmonitor

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context.MODE_PRIVATE
import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import com.bluelinelabs.conductor.Router
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendStandIn
import vet.inpulse.android.auth.AuthLaunchActivity
import vet.inpulse.android.cloud.CloudController
import vet.inpulse.inmonitor.account.AccountActivity
import vet.inpulse.inmonitor.account.CreateAccountController
import vet.inpulse.inmonitor.account.LoginScreenController
import vet.inpulse.inmonitor.account.WelcomeScreenController
import vet.inpulse.inmonitor.listing.ListingActivity
import vet.inpulse.inmonitor.onboarding.OnboardingActivity

/** The app's start from the launcher, MainActivity: onboarding, sign-in, account creation, and the start with a session. */
@RunWith(AppRunner::class)
class MainActivityTest {
    /**
     * Shared by every test of the class: the backend is started before the first test and stopped
     * after the last.
     */
    companion object {
        private val backend = BackendStandIn()

        /**
         * This runs before any test, and so before any application of the class is created and
         * could read the property.
         */
        @BeforeClass @JvmStatic
        fun host() { System.setProperty("INMONITOR_BACKEND", backend.start()) }

        @AfterClass @JvmStatic
        fun stopHost() = backend.stop()
    }

    /**
     * Initialised per test, because JUnit makes a new instance for each test method, so this is
     * always the current test's application.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val accounts = AccountManager.get(app)

    /**
     * Clears the global Koin context, so objects such as a logged-in CloudController do not carry
     * over into the next test.
     */
    @After
    fun stop() = stopKoin()

    /** Runs the main looper, its clock going along, while background work posts to it, until [done] (10 s at most). */
    private fun settle(done: () -> Boolean) {
        // The deadline is wall-clock time. Timing out is not a failure here; callers assert after
        // settle returns.
        val end = System.currentTimeMillis() + 10_000
        // Do-while runs at least one round even when done() is already true. Each round sleeps 20
        // ms of real time so background threads can post, then runs the looper 100 ms ahead on its
        // own clock.
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } while (!done() && System.currentTimeMillis() < end)
    }

    /**
     * commit() writes synchronously, so MainActivity finds the flag at its first read and skips
     * onboarding.
     */
    private fun onboarded() = app.getSharedPreferences("launch", MODE_PRIVATE).edit().putBoolean(MainActivity.FIRST_LAUNCH, false).commit()

    /**
     * Reads the private router field by reflection and returns the top of its backstack. The cast
     * uses the reified T, so it is checked. last() throws if the backstack is empty.
     */
    private inline fun <reified T> AccountActivity.screen(): T =
        (AccountActivity::class.java.getDeclaredField("router").apply { isAccessible = true }.get(this) as Router).backstack.last().controller as T

    /**
     * MainActivity with no session asks for sign-in; the AccountManager's authenticator answers with the account
     * screens, where [user] acts. Then the system's part once they answer an account: it ends the AccountManager's
     * request, and the sign-in's result goes back to MainActivity.
     */
    private fun signIn(user: (AccountActivity) -> Unit): ActivityController<MainActivity> {
        // Without this flag MainActivity would start onboarding instead of asking for sign-in.
        onboarded()
        shadowOf(accounts).addAuthenticator(InMonitorApp.MONITOR_ACCOUNT_TYPE) // the manifest's AuthenticatorService
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Takes the recorded start-for-result off the shadow's queue. Its intent is reused below,
        // both to launch AuthLaunchActivity and as the request that the result answers.
        val request = shadowOf(main.get()).nextStartedActivityForResult
        assertEquals(AuthLaunchActivity::class.java.name, request.intent.component!!.className)
        // Only created, not set up. The test needs this instance in order to wait for it to finish
        // and to read its result.
        val launch = Robolectric.buildActivity(AuthLaunchActivity::class.java, request.intent).create().get()
        // Built from its own start intent, which is what the authenticator's answer would open.
        val account = Robolectric.buildActivity(AccountActivity::class.java, AccountActivity.startActivity(app)).setup().get()
        user(account)
        // When the user's actions set no result, the system's part is skipped and main is returned
        // as it stands.
        shadowOf(account).resultIntent?.let {
            // Registers the answered account with the shadow AccountManager, using the name and
            // type from the result, as the system would do.
            shadowOf(accounts).addAccount(Account(it.getStringExtra(AccountManager.KEY_ACCOUNT_NAME), it.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE)))
            settle { launch.isFinishing }
            // Hands AuthLaunchActivity's result code and data to MainActivity as the answer to the
            // original request.
            shadowOf(main.get()).receiveResult(request.intent, shadowOf(launch).resultCode, shadowOf(launch).resultIntent)
        }
        return main
    }

    @Test
    fun firstLaunchShowsOnboardingAndDoneRecordsIt() {
        // No onboarded() call here, so this counts as the first launch.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The onboarding start is read from the application's shadow, where started activities are
        // recorded.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, intent.component!!.className)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        // Runs the posted work, such as the first slide's layout, before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Found by position: the second child of the content view's first child. A change in the
        // onboarding layout moves this button.
        val next = (onboarding.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1)
        repeat(6) { next.performClick() } // five slides on, then Done
        assertTrue(onboarding.isFinishing)
        // Back on MainActivity, the launch goes on to sign-in
        main.pause().resume()
        assertEquals(AuthLaunchActivity::class.java.name, shadowOf(main.get()).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun signInOpensListingAndAWrongPasswordStaysOnSignIn() {
        // A confirmed account, so the welcome screen leads to the password screen and not to
        // account creation.
        backend.register("ana@clinic.test", "Secret123", "Ana", "Silva", confirmed = true)
        val main = signIn { account ->
            account.screen<WelcomeScreenController>().apply { email.setText("ana@clinic.test"); verifyEmailBtn.performClick() }
            settle { account.screen<Any>() is LoginScreenController }
            val login = account.screen<LoginScreenController>()
            login.password.setText("wrong")
            login.loginButton.performClick()
            // Waits for the backend's refusal to appear as an error on the password field.
            settle { login.passwordLayout.error != null }
            assertNotNull(login.passwordLayout.error)
            assertFalse(account.isFinishing)
            login.password.setText("Secret123")
            login.loginButton.performClick()
            settle { account.isFinishing }
            assertTrue(account.isFinishing)
        }
        // Once the sign-in result arrives, MainActivity starts the listing as a plain start, not a
        // start for result.
        assertEquals(ListingActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        // Resumed after the result, the finishing activity opens nothing more
        shadowOf(main.get()).clearNextStartedActivities()
        main.pause().resume()
        assertNull(shadowOf(main.get()).nextStartedActivity)
    }

    @Test
    fun createsAnAccountAndRefusesAnEmptyOrMalformedEmail() {
        // The email is not registered, so verifying it brings up the dialog that offers account
        // creation.
        signIn { account ->
            val welcome = account.screen<WelcomeScreenController>()
            // An empty address and one with no dot after the @ are both expected to be refused on
            // the welcome screen.
            for (bad in listOf("", "bea@clinic")) {
                welcome.email.setText(bad)
                welcome.verifyEmailBtn.performClick()
                // A single idle is enough here: the assertions expect the refusal without any wait
                // on the backend.
                shadowOf(Looper.getMainLooper()).idle()
                assertNotNull(welcome.emailLayout.error)
                assertEquals(welcome, account.screen<Any>())
            }
            welcome.email.setText("bea@clinic.test")
            welcome.verifyEmailBtn.performClick()
            // Waits for the backend's answer, which shows as a dialog.
            settle { ShadowDialog.getLatestDialog() != null }
            // "E-mail not found": create an account with it
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            settle { account.screen<Any>() is CreateAccountController }
            account.screen<CreateAccountController>().apply {
                password1.setText("Secret123")
                password2.setText("Secret123")
                name.setText("Bea")
                lastName.setText("Souza")
                cpf.setText("529982247251234") // a paste past the mask keeps its first 11 digits
                // Only the digits are compared, so the mask's separator characters do not affect
                // the check.
                assertEquals("52998224725", cpf.text.filter { it.isDigit() }.toString())
                cpf.setText("52998224725")
                phone.setText("11987654321")
                createAccount.performClick()
            }
            // Waits until the account exists on the backend, which shows that the form was sent.
            settle { "bea@clinic.test" in backend.accounts }
        }
        assertEquals("Bea", backend.accounts.getValue("bea@clinic.test").firstName)
    }

    @Test
    fun withASessionOpensListingInTheStoredNightMode() {
        onboarded()
        // Stores the day mode under the keys MainActivity reads, so the check below can tell
        // whether it was applied.
        app.getSharedPreferences("theme_settings", MODE_PRIVATE).edit().putInt("day_night", AppCompatDelegate.MODE_NIGHT_NO).commit()
        backend.register("caio@clinic.test", "Secret123", "Caio", "Lima", confirmed = true)
        // Creates the session directly through Koin's CloudController, with no UI involved.
        // getOrThrow makes a failed login fail the test.
        runBlocking { GlobalContext.get().get<CloudController>().login("caio@clinic.test", "Secret123").getOrThrow() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(ListingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The stored mode is now the process-wide default of AppCompatDelegate.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // With a session, MainActivity opens the listing and finishes itself.
        assertTrue(main.isFinishing)
    }
}
