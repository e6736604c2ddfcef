/*
 * Adds a helper that runs a block once, after a layout pass gives the view nonzero size.
 */
@file:JvmName("EventInputPopupKt")

package vet.inpulse.inmonitor.views

import android.view.View
import android.view.ViewTreeObserver

inline fun <T : View> T.afterMeasured(crossinline f: T.() -> Unit) {
  viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
      if (measuredWidth > 0 && measuredHeight > 0) {
        // Removed first, so later layout passes do not run the block again.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        f()
      }
    }
  })
}
