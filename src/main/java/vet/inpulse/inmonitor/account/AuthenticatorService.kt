/*
 * Exposes an account authenticator to the system's AccountManager through onBind. Adding an
 * account, asking for a token and updating credentials each return a Bundle whose KEY_INTENT is
 * AccountActivity's intent, carrying the caller's response. The system then shows that screen,
 * which can answer the request itself. The other operations return null.
 */
package vet.inpulse.inmonitor.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

/**
 * The AccountManager's authenticator of the account type monitor.incloud.vet (R.xml.authenticator): adding the
 * account, or a token it doesn't hold, opens the sign-in screens of AccountActivity, which answer the request.
 */
class AuthenticatorService : Service() {
    /**
     * Created on first bind and then reused for later binds.
     */
    private val authenticator by lazy { Authenticator(this) }

    override fun onBind(intent: Intent): IBinder? = authenticator.iBinder

    private class Authenticator(private val context: Context) : AbstractAccountAuthenticator(context) {
        /**
         * The response extra lets the started activity send its result back to whoever asked
         * AccountManager.
         */
        private fun signIn(response: AccountAuthenticatorResponse) = Bundle().apply {
            putParcelable(
                AccountManager.KEY_INTENT,
                AccountActivity.startActivity(context)
                    .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
            )
        }

        override fun addAccount(
            response: AccountAuthenticatorResponse, accountType: String, authTokenType: String?,
            requiredFeatures: Array<out String>?, options: Bundle?
        ) = signIn(response)

        /**
         * Each token request opens sign-in, whatever account or authTokenType is given, because no
         * token is returned from here.
         */
        override fun getAuthToken(
            response: AccountAuthenticatorResponse, account: Account, authTokenType: String, options: Bundle?
        ) = signIn(response)

        override fun updateCredentials(
            response: AccountAuthenticatorResponse, account: Account, authTokenType: String?, options: Bundle?
        ) = signIn(response)

        override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle? = null

        override fun confirmCredentials(response: AccountAuthenticatorResponse, account: Account, options: Bundle?): Bundle? = null

        override fun getAuthTokenLabel(authTokenType: String): String? = null

        override fun hasFeatures(response: AccountAuthenticatorResponse, account: Account, features: Array<out String>): Bundle? = null
    }
}
