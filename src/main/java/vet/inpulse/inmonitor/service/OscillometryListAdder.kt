package vet.inpulse.inmonitor.service

/**
 * Appends a batch of oscillometry values to the activity's online oscillometry view.
 */
class OscillometryListAdder(private val activity: MonitorAcquisitionActivity) {
    /**
     * The whole batch goes through a single addAll call, in list order.
     */
    suspend fun add(list: List<Float>) {
        activity.onlineOscillometryView.addAll(list)
    }
}
