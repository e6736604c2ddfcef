package vet.inpulse.inmonitor.utils

import android.content.Context
import android.text.format.DateUtils
import android.view.View

import androidx.annotation.StringRes

/** Returns a formatted date and time string from the given epoch time in milliseconds or
 * returns [nullText] when epoch is null */
fun Context.getDateString(epoch: Long?, @StringRes nullText: Int)
    = getDateString(epoch, getString(nullText))

/** Returns a formatted date and time string from the given epoch time in milliseconds or
 * returns [default] when epoch is null */
fun Context.getDateString(epoch: Long?, default: String = "")
        = epoch?.let { DateUtils.formatDateTime(this, it, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME) } ?: default



/**
 * The condition is evaluated once. When it is true, the view is hidden and gives up its layout
 * space.
 */
inline fun View.setGoneIf(condition: () -> Boolean) {
    visibility = if (condition.invoke()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

/**
 * Unlike setGoneIf, an invisible view still takes up its layout space.
 */
inline fun View.setInvisibleIf(condition: () -> Boolean) {
    visibility = if (condition.invoke()) {
        View.INVISIBLE
    } else {
        View.VISIBLE
    }
}
