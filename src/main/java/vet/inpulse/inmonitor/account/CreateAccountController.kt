/*
 * Registration screen that collects a new account's details, with the email fixed to the value
 * passed in the controller's arguments. Pressing the create button first runs local checks, and
 * each failing field shows an error on its layout. Only when every check passes does it show a
 * progress dialog and send the data to the auth API's register call. The returned message, from
 * the server or from the error, appears in a non-cancelable dialog whose button pops this
 * controller. That dialog is also added to the controller's disposables so it closes when they are
 * cleared. The view fields are lateinit and filled in onViewBound, so they must not be touched
 * before the view is bound.
 */
package vet.inpulse.inmonitor.account

import android.app.ProgressDialog
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import vet.inpulse.android.R
import vet.inpulse.core.client.apis.ApiResult
import vet.inpulse.inmonitor.BaseController
import vet.inpulse.inmonitor.utils.MyCpfFormatter
import vet.inpulse.inmonitor.utils.RunnableDisposable
import vet.inpulse.inmonitor.utils.isValidEmail
import vet.inpulse.inmonitor.utils.isValidPhone
import vet.inpulse.shared.all.validators.verifyCPF

class CreateAccountController(bundle: Bundle) : BaseController(bundle) {
    lateinit var email: EditText
    lateinit var emailLayout: TextInputLayout
    lateinit var password1: EditText
    lateinit var password1Layout: TextInputLayout
    lateinit var password2: EditText
    lateinit var password2Layout: TextInputLayout
    lateinit var name: EditText
    lateinit var nameLayout: TextInputLayout
    lateinit var lastName: EditText
    lateinit var lastNameLayout: TextInputLayout
    lateinit var cpf: EditText
    lateinit var cpfLayout: TextInputLayout
    lateinit var phone: EditText
    lateinit var phoneLayout: TextInputLayout
    lateinit var createAccount: Button
    /**
     * Read at construction, so the !! throws if the bundle has no EMAIL_KEY entry; build the
     * controller through create(email) to guarantee it.
     */
    val currentEmail: String = args.getString(EMAIL_KEY)!!

    private suspend fun createAccount() {
        if (!validateInputs()) return

        // Shown as non-cancelable and dismissed only after the result dialog has been opened.
        val progressDialog = ProgressDialog.show(
            /* context = */        activity!!,
            /* title = */          activity!!.getString(R.string.inp_creating_account),
            /* message = */        activity!!.getString(R.string.inp_requesting_account_creation),
            /* indeterminate = */  true,
            /* cancelable = */     false
        )
        // CPF and phone are sent as digits only, stripping the punctuation that the text watchers
        // insert while typing; for example "123.456.789-09" becomes "12345678909".
        val res = authApi
            .register(
                userName = email.text.toString().trim(),
                password = password1.text.toString(),
                firstName = name.text.toString().trim(),
                lastName = lastName.text.toString().trim(),
                document = cpf.text.toString().asSequence().filter { it.isDigit() }.joinToString(""),
                phoneNumber = phone.text.toString().asSequence().filter { it.isDigit() }.joinToString(""),
            )
        // A failure with no error message falls back to the generic unknown text.
        when (res) {
            is ApiResult.Failed -> showResponse(
                res.error?.message ?: activity!!.getString(R.string.inp_unknown)
            )
            is ApiResult.Success -> showResponse(res.value.message)
        }
        progressDialog.dismiss()
    }

    /**
     * Clears the five layouts that validateInputs can mark; the name layouts are never given an
     * error.
     */
    private fun resetErrors() {
        emailLayout.error = null
        password1Layout.error = null
        password2Layout.error = null
        cpfLayout.error = null
        phoneLayout.error = null
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(vet.inpulse.inmonitor.R.layout.account_register, container, false)
    }

    override fun onViewBound(view: View, container: ViewGroup) {
        super.onViewBound(view, container)

        email = view.findViewById(vet.inpulse.inmonitor.R.id.email)
        emailLayout = view.findViewById(vet.inpulse.inmonitor.R.id.email_layout)
        password1 = view.findViewById(vet.inpulse.inmonitor.R.id.password1)
        password1Layout = view.findViewById(vet.inpulse.inmonitor.R.id.password1_layout)
        password2 = view.findViewById(vet.inpulse.inmonitor.R.id.password2)
        password2Layout = view.findViewById(vet.inpulse.inmonitor.R.id.password2_layout)
        name = view.findViewById(vet.inpulse.inmonitor.R.id.first_name)
        nameLayout = view.findViewById(vet.inpulse.inmonitor.R.id.first_name_layout)
        lastName = view.findViewById(vet.inpulse.inmonitor.R.id.last_name)
        lastNameLayout = view.findViewById(vet.inpulse.inmonitor.R.id.last_name_layout)
        cpf = view.findViewById(vet.inpulse.inmonitor.R.id.cpf)
        cpfLayout = view.findViewById(vet.inpulse.inmonitor.R.id.cpf_layout)
        phone = view.findViewById(vet.inpulse.inmonitor.R.id.phone)
        phoneLayout = view.findViewById(vet.inpulse.inmonitor.R.id.phone_layout)

        // These watchers reformat the text as it is typed, which is why createAccount filters the
        // values back to digits.
        cpf.addTextChangedListener(MyCpfFormatter.textWatcher())
        phone.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        // The email comes from the arguments and cannot be edited, so validation always checks the
        // value passed to create.
        email.setText(currentEmail)
        email.isEnabled = false

        createAccount = view.findViewById(vet.inpulse.inmonitor.R.id.create_account)
        createAccount.setOnClickListener {
            // createAccount suspends during the network call, so it runs in the controller's
            // scope; each click launches a new coroutine.
            scope.launch { createAccount() }
        }
    }

    private fun showResponse(message: String) {
        val dialog = AlertDialog.Builder(activity!!)
            .setMessage(message)
            .setNeutralButton(R.string.inp_understood) { _, _ ->
                router.popCurrentController() }
            .setCancelable(false)
            .show()

        // Dismiss the dialog when the controller's disposables are cleared
        disposables.add(RunnableDisposable {
            dialog.dismiss()
        })
    }

    /**
     * Every check runs even after one fails, so all invalid fields show their errors together
     * instead of stopping at the first.
     */
    private fun validateInputs(): Boolean {
        resetErrors()
        var valid = true

        if (!email.text.toString().isValidEmail) {
            valid = false
            emailLayout.error = activity!!.getString(R.string.inp_invalid_email)
        }
        if (!cpf.text.toString().verifyCPF()) {
            valid = false
            cpfLayout.error = activity!!.getString(R.string.inp_invalid_cpf)
        }
        if (!phone.text.toString().isValidPhone) {
            valid = false
            phoneLayout.error = activity!!.getString(R.string.inp_invalid_phone)
        }
        // This local shadows the password1 field, so the comparison below needs this. to reach the
        // EditText views.
        val password1 = password1.text.toString()

        val hasUpperCase = password1.any(Char::isUpperCase)
        val hasLowerCase = password1.any(Char::isLowerCase)
        val hasDigit     = password1.any(Char::isDigit)
        val hasMinLength = password1.length >= 8

        // The password needs an uppercase letter, a lowercase letter, a digit and at least 8
        // characters; "abcdefg1" fails for lacking an uppercase letter, while "Abcdefg1" passes.
        if (!hasUpperCase || !hasLowerCase || !hasDigit || !hasMinLength) {
            valid = false
            password1Layout.error = activity!!.getString(R.string.inp_password_must_have_at_least)
        }
        // Compares the raw texts without trimming, so a trailing space in only one field counts as
        // a mismatch.
        if (this.password1.text.toString() != this.password2.text.toString()) {
            valid = false
            password2Layout.error = activity!!.getString(R.string.inp_password_must_be_same)
        }
        return valid
    }

    companion object {
        /**
         * Bundle key shared by create and the currentEmail read, so both sides use the same name.
         */
        const val EMAIL_KEY = "CreateAccountController.email"

        @JvmStatic
        fun create(email: String) = CreateAccountController(
            Bundle().apply { putString(EMAIL_KEY, email) }
        )
    }
}
