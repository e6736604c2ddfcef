@file:JvmName("ExiterKt")

package vet.inpulse.inmonitor.utils

import android.app.Activity
import android.content.Intent

/**
 * Opens the exiter activity in a new, cleared task and finishes this [Activity].
 */
fun Activity.exitAndRemoveTask() {
    startActivity(
        Intent(this, Exiter::class.java).apply {
            // NEW_TASK with CLEAR_TASK wipes the existing task; Exiter then removes it, without
            // animation or a recents entry.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }
    )
    finish()
}
