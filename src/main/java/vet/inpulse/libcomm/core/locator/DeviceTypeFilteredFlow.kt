/*
 * Flow that filters devices by type. Each call to collect subscribes to the upstream once,
 * wrapping the caller's collector in the type-filtering collector, so filtering happens separately
 * for every collection.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.types.Device

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceTypeFilteredFlow(
    private val upstream: Flow<Device>,
    private val deviceTypes: List<DeviceType>,
) : Flow<Device> {

    override suspend fun collect(collector: FlowCollector<Device>) {
        upstream.collect(DeviceTypeFilteredCollector(collector, deviceTypes))
    }
}
