/*
 * Routes the user at app start and shows no screen of its own. Each resume reads a first-launch
 * flag from preferences and opens onboarding while the flag is unset or true. Otherwise it checks
 * for an auth session and starts sign-in through signInLauncher if there is none. A successful
 * sign-in or an existing session applies the saved night mode, opens ListingActivity and finishes
 * this activity. A sign-in that returns null finishes it instead.
 */
package vet.inpulse.inmonitor

import android.accounts.Account
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import butterknife.BindView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmField
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import vet.inpulse.android.auth.AuthSessionProvider
import vet.inpulse.inmonitor.listing.ListingActivity
import vet.inpulse.inmonitor.onboarding.OnboardingActivity

class MainActivity : AppCompatActivity(), KoinComponent {
    companion object {
        /**
         * Read from the "launch" preferences; a missing value counts as a first launch.
         */
        const val FIRST_LAUNCH = "vet.inpulse.inmonitor.first_launch"
    }

    private val requestingAccount = AtomicBoolean()
    private val accountFound = AtomicBoolean(false)

    @BindView(R.id.root)
    @JvmField
    var root: LinearLayout? = null

    private val logger = vet.inpulse.android.utils.appLogModule.getLogger(MainActivity::class)

    /**
     * Cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Resolved lazily from Koin on first access.
     */
    val sessionProvider: AuthSessionProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        logger.d { "creating activity" }

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()

        // Once launchAppActivity has called finish, any later resume does nothing.
        if (isFinishing) return

        // Runs on every resume until the activity finishes, so the first-launch flag is read
        // again after returning from onboarding.
        checkIfFirstLaunchOrStart()
    }

    private fun checkIfFirstLaunchOrStart() {
        val settings = getSharedPreferences("launch", Context.MODE_PRIVATE)
        val firstLaunch = settings.getBoolean(FIRST_LAUNCH, true)

        if (firstLaunch) {
            val firstLaunchIntent = Intent(this, OnboardingActivity::class.java)
            // This activity stays open under onboarding, so it resumes afterwards and reads the
            // flag again.
            firstLaunchIntent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            startActivity(firstLaunchIntent)
        } else {
            requestSessionOrStartApp()
        }
    }

    private fun launchAppActivity() {
        startActivity(Intent(this, ListingActivity::class.java).apply {
            // disables the enter transition of the opened activity
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // CLEAR_TOP removes any activities above an existing ListingActivity in its task, so
            // the listing opens as the top screen.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
        // Finishing keeps Back on the listing from returning to this routing screen.
        finish()
    }

    private fun requestSessionOrStartApp() {
        if (sessionProvider.getCurrentAuthSession() == null) {
            // The sign-in result comes back through the signInLauncher callback, not to this
            // method.
            sessionProvider.launchSignInActivity(signInLauncher)
        } else {
            startApp()
        }
    }

    private fun setupContentResolver(account: Account?) {
        // A null account is ignored.
        if (account != null) {
            // mark the account as not syncable and disable automatic sync
            ContentResolver.setIsSyncable(account, InMonitorApp.PROVIDER_AUTHORITY, 0)
            ContentResolver.setSyncAutomatically(account, InMonitorApp.PROVIDER_AUTHORITY, false)
            // request an immediate sync
            ContentResolver.requestSync(account, InMonitorApp.PROVIDER_AUTHORITY, Bundle())
        }
    }

    /**
     * One extra button, with its label and the action run when it is tapped.
     */
    data class DebugButton(val title: String, val action: () -> Unit)

    private fun startApp() {
        /**
         * Builds a Button with the given title, wires its click to the action and appends it to
         * root.
         */
        fun addDebugButton(activity: MainActivity, root: LinearLayout, button: DebugButton) {
            root.addView(Button(activity).apply {
                text = button.title
                setOnClickListener { button.action() }
            })
        }

        /**
         * Reads "day_night" from "theme_settings", defaulting to MODE_NIGHT_YES. It is applied
         * app-wide before ListingActivity starts, so that activity opens in the chosen mode.
         */
        AppCompatDelegate.setDefaultNightMode(getSharedPreferences(
            "theme_settings",
            Context.MODE_PRIVATE
        )
            .getInt(
                "day_night",
                AppCompatDelegate.MODE_NIGHT_YES
            ))

        launchAppActivity()
    }

    /**
     * Created while the activity is constructed, so it exists before onResume can use it. A
     * non-null result runs startApp and a null result finishes the activity.
     */
    val signInLauncher = sessionProvider.registerForSignInResult(this) {
        (if (it != null) { this::startApp } else { this::finish }).invoke()
    }
}
