package vet.inpulse.inmonitor.utils

import android.app.Activity
import android.os.Bundle

/**
 * Empty activity used to exit the app trough activity manager.
 */
class Exiter : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes at once and removes its whole task from recents.
        finishAndRemoveTask()
    }
}
