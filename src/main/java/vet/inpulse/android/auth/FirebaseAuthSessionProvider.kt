package vet.inpulse.android.auth

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.CopyOnWriteArrayList
import vet.inpulse.core.client.apis.AccessToken
import vet.inpulse.core.client.apis.AccessTokenRefresher
import vet.inpulse.core.client.apis.AuthSession

/**
 * The session provider chosen by the remote flag useFirebaseAuth: the session is held in memory and the sign-in
 * screen is FirebaseUI's; signing out signs Firebase Auth out too. It keeps no password, so a refused token can't be
 * renewed: the current one is handed again.
 */
class FirebaseAuthSessionProvider(
    private val firebaseAuth: FirebaseAuth,
) : AuthSessionProvider, AccessTokenRefresher {
    private val listeners = CopyOnWriteArrayList<AuthSessionProvider.AuthSessionListener>()

    @Volatile
    private var session: AuthSession? = null

    override suspend fun invalidateSession() {
        firebaseAuth.signOut()
        setCurrentAuthSession(null)
    }

    override suspend fun persistSession() {
        // Firebase Auth keeps its own user.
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
    ): ActivityResultLauncher<Unit> =
        activity.registerForActivityResult(FirebaseAuthUIActivityResultContract()) { callback(session) }

    override fun launchSignInActivity(signInLauncher: ActivityResultLauncher<Unit>) = signInLauncher.launch(Unit)

    override suspend fun currentTokenOrNull(): AccessToken? = session?.accessToken

    override suspend fun refreshTokenOrNull(): AccessToken? = session?.accessToken
}
