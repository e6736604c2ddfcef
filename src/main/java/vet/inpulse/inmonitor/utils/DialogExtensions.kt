/*
 * Shows a generic error alert and ties its dismissal to an RxJava CompositeDisposable. The plain
 * function builds and shows the alert. The BaseController variant passes the controller's own
 * disposables and activity, and dismissOnDispose does the binding.
 */
package vet.inpulse.inmonitor.utils

import android.content.Context

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import io.reactivex.rxjava3.disposables.CompositeDisposable

import vet.inpulse.android.R
import vet.inpulse.inmonitor.BaseController

fun showGenericErrorDialog(
        context: Context,
        disposables: CompositeDisposable,
        @StringRes titleId: Int = R.string.inp_error_occurred_title,
        @StringRes messageId: Int = R.string.inp_error_occurred
): AlertDialog {
    // show() displays the dialog immediately and returns it, so it is already visible before it is
    // registered with the disposables.
    val alertDialog = AlertDialog.Builder(context)
            .setTitle(titleId)
            .setMessage(messageId)
            .show()
    return alertDialog.dismissOnDispose(disposables)
}

/**
 * With the default context, activity!! throws if the controller has no activity attached.
 */
fun BaseController.showGenericErrorDialog(
        context: Context = activity!!,
        @StringRes titleId: Int = R.string.inp_error_occurred_title,
        @StringRes messageId: Int = R.string.inp_error_occurred
): AlertDialog = showGenericErrorDialog(context, disposables, titleId, messageId)

fun AlertDialog.dismissOnDispose(disposables: CompositeDisposable): AlertDialog {
    // Wraps this dialog's dismiss() in a RunnableDisposable and adds it to the set; the same
    // dialog is returned for chaining.
    val runnableDisposable = RunnableDisposable { dismiss() }
    disposables.add(runnableDisposable)
    return this
}
