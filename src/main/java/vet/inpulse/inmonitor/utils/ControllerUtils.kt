package vet.inpulse.inmonitor.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.rxjava3.disposables.Disposable

/** Keyboard and FAB helpers of the controllers, dialogs and the listing. */
object ControllerUtils {
    fun hideKeyboard(activity: Activity) {
        hideKeyboardFrom(activity, activity.currentFocus ?: activity.window.decorView)
    }

    fun hideKeyboardFrom(context: Context, view: View) {
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(context: Context, view: View) {
        context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the FAB while the list scrolls down and shows it when it scrolls up; disposing detaches it. */
    fun attachFabToRecyclerView(recyclerView: RecyclerView, fab: FloatingActionButton): Disposable {
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) fab.hide() else if (dy < 0) fab.show()
            }
        }
        recyclerView.addOnScrollListener(listener)
        return Disposable.fromAction { recyclerView.removeOnScrollListener(listener) }
    }
}
