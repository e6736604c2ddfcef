/*
 * Mirrors the connected device's live upload and download rates into the activity's connection
 * statistics text, and clears that text while no device is connected.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.collectLatest

import vet.inpulse.android.utils.getBytesPerSecondString

class ConnectionStatisticsCollector(
    private val service: MonitorAcquisitionService,
    private val activity: MonitorAcquisitionActivity
) {
    /**
     * collectLatest cancels the inner statistics collection whenever connectedDevice emits again,
     * so a new or lost device takes over at once instead of waiting behind an endless inner
     * collect.
     */
    suspend fun collect() =
        service.connectedDevice.collectLatest { connectedDevice ->
            if (connectedDevice != null) {
                connectedDevice.connectionStatistics().collect { stats ->
                    val txString = getBytesPerSecondString(
                        stats.recentBytesTransmittedPerSecond,
                        "⬆️"
                    )
                    val rxString = getBytesPerSecondString(
                        stats.recentBytesReceivedPerSecond,
                        "⬇️"
                    )

                    activity.connectionStatistics.text = "$txString\n$rxString"
                }
            } else {
                activity.connectionStatistics.text = null
            }
        }
}
