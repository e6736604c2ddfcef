/*
 * Collector that passes a device downstream only when its device type is in the allowed list;
 * other devices are dropped without notice.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.types.Device

import kotlinx.coroutines.flow.FlowCollector

internal class DeviceTypeFilteredCollector(
    private val downstream: FlowCollector<Device>,
    private val deviceTypes: List<DeviceType>,
) : FlowCollector<Device> {

    override suspend fun emit(value: Device) {
        // With an empty list, every device is dropped.
        if (value.deviceInfo.deviceType in deviceTypes) {
            downstream.emit(value)
        }
    }
}
