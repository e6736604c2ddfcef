/*
 * Runs a welcome screen that takes an email address, asks the auth API whether it is known, and
 * routes the user from the answer: registered addresses go to the login screen, unknown ones are
 * offered account creation, and pending ones are offered a resend of the confirmation. A second
 * button skips login and starts monitoring once the user picks a species. Views are bound in
 * onViewBound. Both the keyboard Done action and the verify button call verifyEmail, and two
 * atomic flags make it return early while a check or a jump to the login screen is in progress.
 */
package vet.inpulse.inmonitor.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import vet.inpulse.android.utils.showSpeciesSelectionDialog
import vet.inpulse.core.client.apis.ApiResult
import vet.inpulse.core.client.apis.CheckEmailResponse
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.inmonitor.BaseController
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.service.MonitorDevicePickerActivity
import vet.inpulse.inmonitor.utils.disposeTo
import vet.inpulse.inmonitor.utils.isValidEmail
import vet.inpulse.inmonitor.utils.logAcquisitionFromLogin
import vet.inpulse.inmonitor.utils.pushWithFade

class WelcomeScreenController(
    bundle: Bundle
) : BaseController(
    bundle
) {
    /**
     * True only while the login screen is being pushed after a Registered answer; verifyEmail
     * returns early while it is set.
     */
    private val jumpingToOtherScreen = AtomicBoolean(false)
    /**
     * True from the moment the spinner starts until an API result arrives, so a double tap or a
     * repeated Done cannot launch a second check in parallel.
     */
    private val verifyingEmail = AtomicBoolean(false)

    private val firebaseAnalytics by inject<FirebaseAnalytics>()

    @BindView(R.id.email)
    lateinit var email: EditText

    @BindView(R.id.verify_email)
    lateinit var verifyEmailBtn: Button

    @BindView(R.id.email_layout)
    lateinit var emailLayout: TextInputLayout

    @BindView(R.id.start_monitoring)
    lateinit var startMonitoring: Button

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.welcome_screen, container, false)
    }

    override fun onViewBound(view: View, container: ViewGroup) {
        super.onViewBound(view, container)
        ButterKnife.bind(this, view)


        // Only IME_ACTION_DONE starts a check and consumes the event; any other action returns
        // false so the default handling still runs.
        email.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                verifyEmail()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        verifyEmailBtn.setOnClickListener {
            verifyEmail()
        }

        startMonitoring.setOnClickListener {
            // Offers every KnownSpecies value; the acquisition intent is built only after a
            // species is chosen, and analytics is logged after the activity starts.
            showSpeciesSelectionDialog(activity!!, KnownSpecies.values().asList()) { species ->
                val intent =
                    MonitorDevicePickerActivity.startAcquisitionWithRecord(activity!!, species)
                startActivity(intent)
                firebaseAnalytics.logAcquisitionFromLogin()
            }
        }
    }

    private fun verifyEmail() {
        if (jumpingToOtherScreen.get()) {
            return
        }

        if (verifyingEmail.get()) {
            return
        }

        val emailToBeVerified = email.text.toString()

        // An invalid address shows the error and returns before the field is disabled or the flag
        // is set, so the user can correct it right away.
        if (!emailToBeVerified.isValidEmail) {
            emailLayout.error = activity!!.getString(vet.inpulse.android.R.string.inp_invalid_email)
            return
        }

        emailLayout.error = null
        // The field is locked while the request runs; all later dialogs and navigation use the
        // captured emailToBeVerified rather than the live text.
        email.isEnabled = false

        // The original end icon is kept so both result paths can put it back when the check ends.
        val oldEndInconDrawable = emailLayout.endIconDrawable

        // Spinner shown in place of the end icon while the check runs
        CircularProgressDrawable(activity!!).apply {
            DrawableCompat.applyTheme(this, activity!!.theme)
            setColorSchemeColors(
                ContextCompat.getColor(activity!!, R.color.colorPrimary),
                ContextCompat.getColor(activity!!, R.color.colorAccent)
            )
            start()
            emailLayout.endIconDrawable = this
        }

        // Set only after the UI has switched to its busy state and just before the request is
        // launched.
        verifyingEmail.set(true)

        scope.launch {
            val result = authApi.checkEmail(emailToBeVerified)
            if (result is ApiResult.Success) {
                val response = result.value
                // The field, flag and icon are restored before any dialog is shown, so the user
                // can check again after dismissing it.
                email.isEnabled = true
                verifyingEmail.set(false)
                emailLayout.endIconDrawable = oldEndInconDrawable

                when (response) {
                    is CheckEmailResponse.NotFound -> {
                        // For an unknown address, the positive button opens account creation with
                        // the address prefilled, and the negative button only closes the dialog.
                        MaterialAlertDialogBuilder(activity!!)
                            .setTitle(vet.inpulse.android.R.string.inp_email_not_found)
                            .setMessage(
                                activity!!.getString(
                                    vet.inpulse.android.R.string.inp_create_a_new_account_using,
                                    emailToBeVerified
                                )
                            )
                            .setPositiveButton(vet.inpulse.android.R.string.inp_create_account) { _, _ ->
                                router.pushWithFade(CreateAccountController.create(emailToBeVerified))
                            }
                            .setNegativeButton(R.string.inp_cancel) { _, _ -> }
                            .show()
                            .disposeTo(disposables)
                    }
                    is CheckEmailResponse.PendingConfirmation -> {
                        MaterialAlertDialogBuilder(activity!!)
                            .setTitle(vet.inpulse.android.R.string.inp_confirmation_pending)
                            .setMessage(vet.inpulse.android.R.string.inp_check_your_email_or_resend)
                            .setNeutralButton(R.string.inp_ok) { _, _ -> }
                            .setPositiveButton(vet.inpulse.android.R.string.inp_resend_confirmation) { _, _ ->
                                scope.launch {
                                    // The resend result is not inspected, and no feedback is shown
                                    // to the user.
                                    authApi.resendToken(emailToBeVerified)
                                }
                            }
                            .show()
                            .disposeTo(disposables)
                    }
                    is CheckEmailResponse.Registered -> {
                        // Replaces the icon that was just restored with a check mark before
                        // leaving for the login screen.
                        emailLayout.setEndIconDrawable(R.drawable.ic_check_black_24dp)

                        scope.launch {
                            // The flag brackets the push, so a Done action arriving during the
                            // transition is ignored.
                            jumpingToOtherScreen.set(true)
                            router.pushWithFade(LoginScreenController.create(emailToBeVerified))
                            jumpingToOtherScreen.set(false)
                        }
                    }
                }
            }
            // A separate check rather than an else branch: Failed runs its own cleanup.
            if (result is ApiResult.Failed) {
                email.isEnabled = true
                emailLayout.endIconDrawable = oldEndInconDrawable
                verifyingEmail.set(false)

                // If the error or its message is null, toString() yields the text "null" as the
                // dialog message.
                MaterialAlertDialogBuilder(activity!!)
                    .setTitle(R.string.inp_error)
                    .setMessage(result.error?.message.toString())
                    .show()
                    .disposeTo(disposables)

                getLogger().e(result.error) { "Failed to check email" }
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(): WelcomeScreenController {
            return WelcomeScreenController(Bundle())
        }
    }
}
