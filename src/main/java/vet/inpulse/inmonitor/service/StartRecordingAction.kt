/*
 * Starts recording on the service and hides the start button on success; other failures are logged
 * and shown as a toast.
 */
package vet.inpulse.inmonitor.service

import kotlin.coroutines.cancellation.CancellationException
import vet.inpulse.android.R
import vet.inpulse.inmonitor.utils.showToast

suspend fun startRecordingFromToolbar(
    service: MonitorAcquisitionService,
    activity: MonitorAcquisitionActivity,
) {
    kotlin.runCatching {
        service.startRecording()
    }.onSuccess {
        activity.setStartRecordingButtonVisibility(false)
    }.onFailure {
        // runCatching also catches cancellation, so it is rethrown to let the calling coroutine
        // stop normally.
        if (it is CancellationException) throw it
        activity.logger.e(it, StartRecordingFailedLogMessage)
        activity.showToast(R.string.inp_failed_to_start_recording)
    }
}
