/*
 * Feeds each Device emitted by the collected flow into the view model, which merges its info into
 * the device list.
 */
package vet.inpulse.android.devicepicker.vm

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.types.Device

internal class LocatingCollector(private val model: DevicePickerViewModel) : FlowCollector<Device> {
    override suspend fun emit(value: Device) {
        model.mergeInfoFromDeviceIntoList(value)
    }
}
