package vet.inpulse.android.auth

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import vet.inpulse.core.client.apis.AuthSession

/**
 * Holds the current signed-in session and lets listeners observe its changes.
 */
interface AuthSessionProvider {
    suspend fun invalidateSession()

    suspend fun persistSession()

    /**
     * Receives a null session when no one is signed in.
     */
    fun interface AuthSessionListener {
        fun onAuthStateChanged(authSession: AuthSession?)
    }

    fun setCurrentAuthSession(authSession: AuthSession?)

    /**
     * Provides the current signed in session, or null if there is none.
     */
    fun getCurrentAuthSession(): AuthSession?

    fun addAuthStateListener(listener: AuthSessionListener)

    /**
     * Remove listeners added here when their owner is destroyed, so they are not kept alive.
     */
    fun removeAuthStateListener(listener: AuthSessionListener)

    /**
     * Registers a sign in callback for result used when launching the sign in screen.
     *
     * @param activity The host activity.
     */
    fun registerForSignInResult(activity: ComponentActivity, callback: (currentAuthSession: AuthSession?) -> Unit): ActivityResultLauncher<Unit>

    /**
     * Launches the sign in activity for result.
     *
     * @param signInLauncher The sign in launcher.
     */
    fun launchSignInActivity(signInLauncher: ActivityResultLauncher<Unit>)
}
