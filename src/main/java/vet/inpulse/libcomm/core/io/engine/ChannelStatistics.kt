/*
 * Snapshot of a channel's byte counters and rates; the whole-run rates divide totals by totalTime
 * in whole milliseconds, e.g. 5000 bytes over 2000 ms gives 2500.0.
 */
package vet.inpulse.libcomm.core.io.engine

import kotlin.time.Duration

data class ChannelStatistics(
    val totalBytesReceived: Long,
    val totalBytesTransmitted: Long,
    val recentBytesReceivedPerSecond: Long,
    val recentBytesTransmittedPerSecond: Long,
    val startTime: Long,
    val totalTime: Duration
) {

    val totalBytesReceivedPerSecond get() = totalBytesReceived * 1000.0 / totalTime.inWholeMilliseconds

    val totalBytesTransmittedPerSecond get() = totalBytesTransmitted * 1000.0 / totalTime.inWholeMilliseconds

}
