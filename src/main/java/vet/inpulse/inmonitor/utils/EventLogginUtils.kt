/*
 * Analytics helpers that log a SELECT_CONTENT event and encode how a record acquisition started in
 * CONTENT_TYPE.
 */
package vet.inpulse.inmonitor.utils

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.UUID

fun FirebaseAnalytics.logAcquisitionEvent(recordId: UUID, hadData: Boolean) {
    logEvent(
        FirebaseAnalytics.Event.SELECT_CONTENT,
        Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, recordId.toString())
            // For example, hadData = true gives "record_with_data_true".
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "record_with_data_$hadData")
        }
    )
}

fun FirebaseAnalytics.logAcquisitionFromLogin() {
    logEvent(
        FirebaseAnalytics.Event.SELECT_CONTENT,
        Bundle().apply {
            // No ITEM_ID is sent here because no record id is available at this point.
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "record_from_login")
        }
    )
}
