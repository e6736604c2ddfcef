/*
 * Collector that turns each scan result into a device before passing it downstream, using the
 * locator both for logging and for building devices.
 */
package vet.inpulse.libcomm.core.locator

import kotlin.coroutines.coroutineContext

import vet.inpulse.libcomm.core.device.types.Device

import kotlinx.coroutines.ensureActive

import kotlinx.coroutines.flow.FlowCollector

internal class ScanResultToDeviceCollector(
    private val downstream: FlowCollector<Device>,
    private val locator: DeviceLocatorImpl,
) : FlowCollector<ScanResult> {

    override suspend fun emit(value: ScanResult) {
        // Throws if the collecting coroutine has been cancelled, so no new device build starts
        // after cancellation.
        coroutineContext.ensureActive()
        locator.logger.d(TreatingScanResultLog(value))
        // A partial result needs a build attempt through the locator, and a failed Result becomes
        // null; a complete result already carries its device.
        val device = when (value) {
            is ScanResult.Partial ->
                locator.tryToBuildDevice(value.ioOperator, value.info).getOrNull()
            is ScanResult.Complete -> value.device
        }
        // Null devices are skipped, so a failed build emits nothing downstream.
        if (device != null) downstream.emit(device)
    }
}
