/*
 * Flow that maps scan results to devices by collecting the upstream through the converting
 * collector, which shares the locator for building devices and logging.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.device.types.Device

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScanResultToDeviceFlow(
    private val upstream: Flow<ScanResult>,
    private val locator: DeviceLocatorImpl,
) : Flow<Device> {

    override suspend fun collect(collector: FlowCollector<Device>) {
        upstream.collect(ScanResultToDeviceCollector(collector, locator))
    }
}
