/*
 * Hosts the account sign-in flow that an Android account authenticator launches. It attaches a
 * Conductor router to the layout's container and starts at the welcome controller. When a login
 * controller reports a session, it hands the account name, account type and auth token back to
 * AccountManager and to the caller, then finishes.
 */
package vet.inpulse.inmonitor.account

import android.accounts.AccountAuthenticatorActivity
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import vet.inpulse.core.client.apis.AuthSession
import vet.inpulse.inmonitor.InMonitorApp
import vet.inpulse.inmonitor.R

class AccountActivity : AccountAuthenticatorActivity() {

    private lateinit var router: Router

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_account)

        router = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.container), icicle)
        // The router restores its backstack from icicle after recreation, so the root is set only
        // on a fresh start; otherwise the welcome screen would replace the restored stack.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(
                WelcomeScreenController.create()))
        }
    }

    override fun onBackPressed() {
        // Back goes to the router first, and the activity closes only when the router has nothing
        // left to pop.
        if (!router.handleBack()) {
            super.onBackPressed()
        }
    }

    fun onLoginSuccess(session: AuthSession) {
        val email = session.email
        val accessToken = session.accessToken.accessKey
        val intent = Intent()
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, email)
        intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, InMonitorApp.MONITOR_ACCOUNT_TYPE)
        intent.putExtra(AccountManager.KEY_AUTHTOKEN, accessToken)
        // Passing the extras here gives the AccountManager response the account when the activity
        // finishes. setResult also returns the same intent to a caller that used
        // startActivityForResult.
        setAccountAuthenticatorResult(intent.extras)
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {

        @JvmStatic
        fun startActivity(context: Context): Intent {
            return Intent(context, AccountActivity::class.java)
        }
    }
}
