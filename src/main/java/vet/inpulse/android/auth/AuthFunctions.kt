package vet.inpulse.android.auth

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult

/**
 * Finish this activity if not signed in. If signed in, do nothing
 *
 * @return true if finished, false if not
 */
fun Activity.finishIfNotSignedIn(): Boolean {
    // finish() only schedules closing, so code after this call still runs; callers should return
    // early when it reports true.
    val isSignedOut: Boolean = FirebaseAuth.getInstance().currentUser == null

    if (isSignedOut)
        finish()

    return isSignedOut
}

/**
 * Registers a callback for an auth launcher when an activity result is provided.
 */
fun AppCompatActivity.registerForLoginResult(
    onResult: (response: IdpResponse?) -> Unit
): ActivityResultLauncher<Unit> = registerForActivityResult(
    FirebaseAuthUIActivityResultContract(),
    { result: FirebaseAuthUIAuthenticationResult? -> onResult(result?.getIdpResponse()) }
)
