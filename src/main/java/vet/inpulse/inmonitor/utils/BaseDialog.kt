/*
 * Dialog base class that gives subclasses an RxJava disposable set and a main-thread coroutine
 * scope, and tears both down when the dialog is dismissed. On creation it sets the window to pan
 * for the soft keyboard and makes the decor background transparent, so only the dialog's own
 * layout shows.
 */
package vet.inpulse.inmonitor.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import vet.inpulse.inmonitor.R

open class BaseDialog(context: Context): Dialog(context) {

    val disposables = CompositeDisposable()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun dismiss() {
        window?.run {
            ControllerUtils.hideKeyboardFrom(context, decorView)
        }
        // clear() disposes what is held but leaves the set reusable, whereas the scope cancelled
        // next stays cancelled, so coroutines launched after a dismiss won't run.
        disposables.clear()
        scope.cancel()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let{
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            it.decorView.setBackgroundResource(R.color.transparent)
        }
    }
}
