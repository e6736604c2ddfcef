package vet.inpulse.android.auth

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity

/**
 * An empty activity that launches a login flow and reports whether a session was obtained
 */
class AuthLaunchActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // start login flow
        FrameworkAuthSessionProvider.getInstance()?.requestAuthToken(this) { session ->
            setResult(
                if (session == null) {
                    // A null session, whether the login failed or was abandoned, reports cancel so
                    // the caller gets no session.
                    Activity.RESULT_CANCELED
                } else {
                    Activity.RESULT_OK
                }
            )

            // setResult comes before finish() so the result reaches the launching activity.
            finish()
        }
    }
}
