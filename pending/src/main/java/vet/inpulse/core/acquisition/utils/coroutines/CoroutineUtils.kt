package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import x8.g_2
import x8.x_2
import y8.p0_2

/**
 * Returns this same instance typed as x_2; no new channel is created and nothing is wrapped or
 * copied.
 */
public fun <T> g_2<T>.asReceiveChannel(): x_2<T> = this

// Converts the sample frequency and delegates to the general flow control operator.
public fun <T> y8.g_2<T>.flowControl(
    sampleFrequency: Float,
    bufferSize: Int,
    timeFrame: Duration = 16.666.milliseconds,
    frequencyChangeBufferSizePercentage: Float = 30.0f
): y8.g_2<T> = flowControl(
    p0_2.a(sampleFrequency),
    bufferSize,
    timeFrame,
    frequencyChangeBufferSizePercentage,
)
