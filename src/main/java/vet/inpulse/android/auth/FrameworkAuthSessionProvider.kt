package vet.inpulse.android.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import vet.inpulse.core.client.apis.AccessToken
import vet.inpulse.core.client.apis.AccessTokenRefresher
import vet.inpulse.core.client.apis.ApiResult
import vet.inpulse.core.client.apis.AuthSession
import vet.inpulse.core.client.apis.AuthToken
import vet.inpulse.core.client.apis.AuthenticationApi
import vet.inpulse.core.client.apis.getAuthSession
import vet.inpulse.core.models.cloud.AuthUserInfo

/**
 * Keeps the session in Android's AccountManager: one account of [accountType] named by the email, with the password,
 * the account id, names and token type as user data under the given keys, and the access token under the token type
 * [androidTokenTypeSP]. The kept session is current again when the app starts. A refused token is renewed by signing
 * in again through [remoteAuth].
 */
class FrameworkAuthSessionProvider(
    context: Context,
    private val remoteAuth: AuthenticationApi,
    private val accountType: String,
    private val androidTokenTypeSP: String,
    private val tokenTypeSP: String,
    private val accountIdSP: String,
    private val firstNameSP: String,
    private val lastNameSP: String,
) : AuthSessionProvider, AccessTokenRefresher {
    companion object {
        @Volatile
        private var instance: FrameworkAuthSessionProvider? = null

        /**
         * The provider the app made last (AuthLaunchActivity asks it for the sign-in), or null before.
         */
        fun getInstance(): FrameworkAuthSessionProvider? = instance
    }

    private val accountManager = AccountManager.get(context)
    private val listeners = CopyOnWriteArrayList<AuthSessionProvider.AuthSessionListener>()

    @Volatile
    private var session: AuthSession? = getAuthSession()

    init {
        instance = this
    }

    /**
     * The session kept in the AccountManager, or null when there is none.
     */
    fun getAuthSession(): AuthSession? {
        val account = accountManager.getAccountsByType(accountType).firstOrNull() ?: return null
        val accountId = accountManager.getUserData(account, accountIdSP) ?: return null
        val token = accountManager.peekAuthToken(account, androidTokenTypeSP) ?: return null
        fun data(key: String) = accountManager.getUserData(account, key) ?: ""
        val userInfo = AuthUserInfo(UUID.fromString(accountId), data(firstNameSP), data(lastNameSP), "", "")
        return AuthSession.create(
            account.name, accountManager.getPassword(account) ?: "", userInfo,
            AuthToken(token, data(tokenTypeSP), 0, "", accountId)
        )
    }

    /**
     * Asks the AccountManager to add this app's account, which opens the authenticator's sign-in screens, and hands
     * [callback] the session kept once they end, or null when they were left or failed.
     */
    fun requestAuthToken(activity: Activity, callback: (AuthSession?) -> Unit) {
        accountManager.addAccount(accountType, androidTokenTypeSP, null, null, activity, { future ->
            callback(runCatching { future.result }.getOrNull()?.let { getAuthSession() })
        }, null)
    }

    override suspend fun invalidateSession() {
        accountManager.getAccountsByType(accountType).forEach { accountManager.removeAccountExplicitly(it) }
        setCurrentAuthSession(null)
    }

    override suspend fun persistSession() {
        val session = session ?: return
        val account = Account(session.email, accountType)
        accountManager.addAccountExplicitly(account, null, null)
        accountManager.setPassword(account, session.password)
        accountManager.setUserData(account, accountIdSP, session.accountId)
        accountManager.setUserData(account, firstNameSP, session.firstName)
        accountManager.setUserData(account, lastNameSP, session.lastName)
        accountManager.setUserData(account, tokenTypeSP, session.tokenType)
        accountManager.setAuthToken(account, androidTokenTypeSP, session.accessToken.accessKey)
    }

    override fun setCurrentAuthSession(authSession: AuthSession?) {
        session = authSession
        listeners.forEach { it.onAuthStateChanged(authSession) }
    }

    override fun getCurrentAuthSession(): AuthSession? = session

    override fun addAuthStateListener(listener: AuthSessionProvider.AuthSessionListener) {
        listeners.add(listener)
    }

    override fun removeAuthStateListener(listener: AuthSessionProvider.AuthSessionListener) {
        listeners.remove(listener)
    }

    override fun registerForSignInResult(
        activity: ComponentActivity,
        callback: (currentAuthSession: AuthSession?) -> Unit
    ): ActivityResultLauncher<Unit> = activity.registerForActivityResult(AuthResultContract(this)) { callback(it) }

    override fun launchSignInActivity(signInLauncher: ActivityResultLauncher<Unit>) = signInLauncher.launch(Unit)

    override suspend fun currentTokenOrNull(): AccessToken? = session?.accessToken

    /**
     * Signs in again with the kept email and password; the new token is kept, and listeners are not told, since the
     * account stays the same. Null when there is no session or the sign-in is refused.
     */
    override suspend fun refreshTokenOrNull(): AccessToken? {
        val old = session ?: return null
        val renewed = (remoteAuth.getAuthSession(old.email, old.password) as? ApiResult.Success)?.value ?: return null
        session = renewed
        persistSession()
        return renewed.accessToken
    }
}
