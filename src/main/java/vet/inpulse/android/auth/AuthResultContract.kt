/*
 * Launches AuthLaunchActivity and turns its result code into a session; the activity reports only
 * OK or CANCELED, so the session is read from the injected provider once the result arrives.
 */
package vet.inpulse.android.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import vet.inpulse.core.client.apis.AuthSession

/**
 * Activity result contract that launches [AuthLaunchActivity] and returns the resulting session.
 */
class AuthResultContract(
        private val frameworkAuthSessionProvider: FrameworkAuthSessionProvider
) : ActivityResultContract<Unit, AuthSession?>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, AuthLaunchActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): AuthSession? =
        when (resultCode) {
            // Intent extras are ignored; any code other than OK yields null.
            Activity.RESULT_OK -> frameworkAuthSessionProvider.getAuthSession()
            else -> null
        }
}
