/*
 * Shows a password form for an email that is already known, signs in through cloudController and
 * passes the session to the hosting AccountActivity. The email comes from the args bundle written
 * by create and is shown read-only. onViewBound looks up the views before the button can launch
 * attemptLogin in scope. attemptingLogin stops extra taps from starting a second login while the
 * modal progress dialog is open, and the finally block always clears both the flag and the dialog.
 */
package vet.inpulse.inmonitor.account

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import vet.inpulse.android.R
import vet.inpulse.core.client.apis.AuthSession
import vet.inpulse.inmonitor.BaseController
import vet.inpulse.inmonitor.utils.RunnableDisposable
import vet.inpulse.inmonitor.utils.isValidEmail
import java.util.concurrent.atomic.AtomicBoolean

class LoginScreenController(bundle: Bundle) : BaseController(bundle) {

    suspend fun attemptLogin() {
        // A tap during a running request returns here. The flag is set only after the email passes
        // validation.
        if (attemptingLogin.get()) return
        passwordLayout.error = null

        val email = email.text.toString()
        val password = password.text.toString()

        // An invalid email returns before the dialog or flag are set, so nothing needs cleaning
        // up.
        if (!email.isValidEmail) {
            emailLayout.error = activity!!.getString(R.string.inp_invalid_email)
            return
        }

        val loginDialog = ProgressDialog.show(
            activity,
            activity!!.getString(R.string.inp_logging_in),
            null,
            true,
            false
        )

        attemptingLogin.set(true)
        try {
            cloudController.login(email, password).fold(
                onSuccess = { onLoginSuccess(it) },
                onFailure = {
                    when {
                        // For example, a message "HTTP 401" becomes an error on the password
                        // field. A failure with a null message falls through to the alert and
                        // shows "Unknown error".
                        it.message?.contains("401") == true -> passwordLayout.error = activity?.getString(R.string.inp_login_invalid_credentials)
                        else -> showResponse(it.message ?: "Unknown error")
                    }
                }
            )
        }
        finally {
            // Runs even if login throws or the coroutine is cancelled, so the dialog never stays
            // up and later taps are not blocked.
            loginDialog.dismiss()
            attemptingLogin.set(false)
        }
    }

    /**
     * The cast assumes the host is AccountActivity; any other host throws ClassCastException.
     */
    private fun onLoginSuccess(session: AuthSession) {
        (activity as AccountActivity).onLoginSuccess(session)
    }

    private fun showResponse(response: String) {
        val dialog = AlertDialog.Builder(activity!!)
            .setMessage(response)
            .show()
        // Registering the dismissal in disposables means the alert is closed when BaseController
        // disposes them.
        disposables.add(RunnableDisposable { dialog.dismiss() })
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(vet.inpulse.inmonitor.R.layout.login_screen, container, false)
    }

    override fun onViewBound(view: View, container: ViewGroup) {
        super.onViewBound(view, container)
        email = view.findViewById(vet.inpulse.inmonitor.R.id.email)
        emailLayout = view.findViewById(vet.inpulse.inmonitor.R.id.email_layout)
        password = view.findViewById(vet.inpulse.inmonitor.R.id.password)
        passwordLayout = view.findViewById(vet.inpulse.inmonitor.R.id.password_layout)
        loginButton = view.findViewById(vet.inpulse.inmonitor.R.id.login)
        forgotPassword = view.findViewById(vet.inpulse.inmonitor.R.id.forgot_password)
        email.setText(currentEmail)
        // The email is fixed by the args, so the user only types the password.
        email.isEnabled = false
        forgotPassword.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://accounts.example/password_recover/")
            startActivity(intent)
        }

        loginButton.setOnClickListener {
            scope.launch { attemptLogin() }
        }

    }

    lateinit var email: EditText
    lateinit var emailLayout: TextInputLayout
    lateinit var password: EditText
    lateinit var passwordLayout: TextInputLayout
    lateinit var loginButton: Button
    lateinit var forgotPassword: Button

    /**
     * The !! makes construction fail if the bundle lacks EMAIL_KEY; create always sets it.
     */
    private val currentEmail = args.getString(EMAIL_KEY)!!
    private val attemptingLogin = AtomicBoolean(false)

    companion object {
        const val EMAIL_KEY = "LoginScreenController.email"

        @JvmStatic
        fun create(email: String): LoginScreenController {
            val args = Bundle()
            args.putString(EMAIL_KEY, email)
            return LoginScreenController(args)
        }
    }
}
