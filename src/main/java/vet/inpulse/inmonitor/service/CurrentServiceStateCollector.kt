/*
 * Turns each emitted service state into activity UI: a searching progress dialog while idle,
 * connecting, locating or in error; a retry dialog when no device is found; and subscriber setup
 * once acquisition starts. Cancelling the progress dialog stops acquisition.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.android.R

class CurrentServiceStateCollector(
    private val activity: MonitorAcquisitionActivity,
    private val service: MonitorAcquisitionService
) {
    /**
     * The return type is Nothing because collecting serviceState never returns normally, so this
     * call ends only by cancellation or an exception.
     */
    suspend fun collect(): Nothing =
        service.serviceState.collect { serviceState ->
            activity.logger.d { "currentServiceState: $serviceState" }

            when (serviceState) {
                MonitorAcquisitionService.ServiceState.IDLE -> activity.showProgressDialog(
                    title = activity.getString(R.string.inp_searching_device),
                    message = activity.getString(R.string.inp_searching_device_on_local)
                ) { _, _ -> activity.stopAcquisition() }

                MonitorAcquisitionService.ServiceState.CONNECTING,
                MonitorAcquisitionService.ServiceState.LOCATING -> {
                    // The dialog opens only if none is showing, so repeated CONNECTING or LOCATING
                    // emissions, or a switch between them, keep the open dialog instead of
                    // stacking another.
                    if (activity.progressDialog == null)
                        activity.showProgressDialog(
                            title = activity.getString(R.string.inp_searching_device),
                            message = activity.getString(R.string.inp_searching_device_on_local)
                        ) { _, _ -> activity.stopAcquisition() }
                }

                MonitorAcquisitionService.ServiceState.NOT_FOUND ->
                    activity.showTryAgainDialog(activity.getString(R.string.inp_device_not_found))

                MonitorAcquisitionService.ServiceState.ACQUIRING -> {
                    // Closes the search dialog before the activity subscribes to the service's
                    // data streams.
                    activity.dismissProgressDialog()
                    activity.setupSubscribers(service)
                }

                MonitorAcquisitionService.ServiceState.ERROR ->
                    activity.showProgressDialog(
                        title = activity.getString(R.string.inp_searching_device),
                        message = activity.getString(R.string.inp_searching_device_on_local)
                    ) { _, _ -> activity.stopAcquisition() }

                else -> Unit
            }
        }
}
