package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Returns this same instance typed as ReceiveChannel; no new channel is created and nothing is wrapped or
 * copied.
 */
public fun <T> Channel<T>.asReceiveChannel(): ReceiveChannel<T> = this

// Converts the sample frequency and delegates to the general flow control operator.
public fun <T> Flow<T>.flowControl(
    sampleFrequency: Float,
    bufferSize: Int,
    timeFrame: Duration = 16.666.milliseconds,
    frequencyChangeBufferSizePercentage: Float = 30.0f
): Flow<T> = flowControl(
    MutableStateFlow(sampleFrequency),
    bufferSize,
    timeFrame,
    frequencyChangeBufferSizePercentage,
)
