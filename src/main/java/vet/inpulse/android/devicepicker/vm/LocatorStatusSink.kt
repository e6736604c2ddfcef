package vet.inpulse.android.devicepicker.vm

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.android.devicepicker.LocatorStatus

/**
 * Each collected status replaces the view model's locatorStatus value, so only the latest one is
 * kept.
 */
class LocatorStatusSink<T> (private val model: DevicePickerViewModel) : FlowCollector<LocatorStatus> {
    /**
     * Emits the given [LocatorStatus] to the [model].
     *
     * The given [status] is set as the new [LocatorStatus] state of the view model.
     *
     * @param status The new [LocatorStatus] state.
     */
    override suspend fun emit(status: LocatorStatus) {
        this.model.locatorStatus.value = status
    }
}
