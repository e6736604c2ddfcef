package vet.inpulse.core.acquisition.utils.coroutines

import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref
import kotlin.time.ComparableTimeMark
import kotlinx.coroutines.channels.ProducerScope
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.log

internal class FlowControlTickLambda(
  private val logger: LoggerInterface,
  private val buffer: ConcurrentLinkedQueue<Any?>,
  private val numberOfEmissionsPerTick: Ref.FloatRef,
  private val isBuffering: Ref.BooleanRef,
  private val bufferSize: Int,
  private val numSamplesToSendOnNextChunk: Ref.FloatRef,
  private val upperLimit: Int,
  private val lowerLimit: Int,
  private val channel: ProducerScope<Any?>,
) : suspend (ComparableTimeMark) -> Unit {
  override suspend fun invoke(mark: ComparableTimeMark) {
    logger.log { FlowControlIntervalTickLogMessage(buffer, numberOfEmissionsPerTick, numSamplesToSendOnNextChunk)() }

    // Hysteresis: buffering starts once the buffer holds less than one tick's worth, and stops
    // only after it grows past bufferSize.
    if (buffer.size < numberOfEmissionsPerTick.element) {
      // If the buffer has less than the minimum number of samples we need to start buffering
      isBuffering.element = true
    } else if (isBuffering.element && buffer.size > bufferSize) {
      isBuffering.element = false
    }

    if (isBuffering.element) {
      logger.v(FlowControlIntervalBufferLogMessage(buffer))
      return
    }

    // The target is fractional and carries over between ticks. At 2.5 per tick: 2.5 sends 2 and
    // keeps 0.5, then 3.0 sends 3.
    numSamplesToSendOnNextChunk.element += numberOfEmissionsPerTick.element

    if (buffer.size > upperLimit) {
      // If the buffer is too large we need to send more samples to drain it
      numSamplesToSendOnNextChunk.element += 1.0F
    } else if (buffer.size < lowerLimit) {
      // If the buffer is too small we need to send fewer samples to fill it
      numSamplesToSendOnNextChunk.element -= 1.0F
    }

    logger.v(FlowControlIntervalSendLogMessage(numSamplesToSendOnNextChunk, buffer))

    var count = 0
    // toInt truncates. An empty poll skips the decrement, so unsent samples stay owed for the next
    // tick.
    repeat(
        numSamplesToSendOnNextChunk.element.toInt()
    ) {
      val item = buffer.poll() ?: return@repeat
      logger.log { FlowControlIntervalEmitLogMessage(item, buffer)() }
      count += 1
      // Suspends until the channel accepts the item.
      channel.send(item)
      numSamplesToSendOnNextChunk.element -= 1.0F
    }
  }
}
