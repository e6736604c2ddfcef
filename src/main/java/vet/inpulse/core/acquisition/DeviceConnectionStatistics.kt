/*
 * Pairs optional channel and latency statistics for a device connection, and each defaults to
 * null.
 */
package vet.inpulse.core.acquisition

import vet.inpulse.libcomm.core.io.engine.ChannelStatistics
import vet.inpulse.libcomm.core.io.interactor.LatencyStatistics

internal data class DeviceConnectionStatistics(
    val channelStatistics: ChannelStatistics? = null,
    val latencyStatistics: LatencyStatistics? = null,
)
