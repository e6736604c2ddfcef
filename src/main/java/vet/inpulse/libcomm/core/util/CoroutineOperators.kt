/*
 * Turns a Flow into a channel and runs a block on a fixed-rate timer, either as a launched Job or
 * as a Flow of time marks. The Flow version of timeInterval sends each mark from the Job-based
 * version into a channelFlow. Tick times are computed from one start mark rather than from the end
 * of the previous delay.
 */
package vet.inpulse.libcomm.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlin.time.ComparableTimeMark
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * produce closes the channel when collection ends; each send suspends the collector until a
 * receiver takes the item.
 */
fun <T> Flow<T>.collectAsChannel(scope: CoroutineScope): ReceiveChannel<T> = scope.produce {
  this@collectAsChannel.collect {
    send(it)
  }
}

fun timeInterval(
  interval: Duration,
  startDelay: Duration = interval,
  timeSource: TimeSource.WithComparableMarks = TimeSource.Monotonic,
): Flow<ComparableTimeMark> = channelFlow {
  timeInterval(interval, startDelay, timeSource) {
    this@channelFlow.send(it)
  }
}

fun CoroutineScope.timeInterval(
  interval: Duration,
  initialDelay: Duration = interval,
  timeSource: TimeSource.WithComparableMarks = TimeSource.Monotonic,
  block: suspend (ComparableTimeMark) -> Unit,
): Job {
  return launch {
    // Because this check runs inside launch, a non-positive interval fails the returned Job rather
    // than the caller.
    require(interval.isPositive()) { "interval cannot be ${interval}. Is must be positive." }
    val intervalMark = timeSource.markNow()
    delay(initialDelay)
    block(timeSource.markNow())
    var counter = 0L
    while (true) {
      // Ticks are scheduled relative to the start mark so delays do not accumulate drift
      delay((intervalMark + initialDelay + interval * (++counter).toDouble()).remaining())
      // Ends the loop without calling block once the Job has been cancelled.
      if (!isActive) break
      block(timeSource.markNow())
    }
  }
}

// Time left until this mark is reached (negative once it has passed)
private fun TimeMark.remaining() = -elapsedNow()
