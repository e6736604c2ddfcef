/*
 * Recomputes how many samples each tick should emit whenever the sample frequency changes. It
 * stores the count in a shared FloatRef that other code reads, then logs the new value.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.jvm.internal.Ref
import vet.inpulse.shared.all.log.LoggerInterface

internal class FlowControlFrequencyLambda(
  private val numberOfEmissionsPerTick: Ref.FloatRef,
  private val logger: LoggerInterface,
  private val timeFrame: Long,
) : suspend (Float) -> Unit {
  override suspend fun invoke(frequency: Float) {
    // The count can be fractional: 16 ms at 100 Hz gives 1.6.
    numberOfEmissionsPerTick.element = calculateNumberOfEmissionsPerTick(timeFrame, frequency)
    logger.d(FlowControlRecalcMessage(frequency, numberOfEmissionsPerTick))
  }
}

/** Samples due in one tick of timeFrame milliseconds: 16 ms at 250 Hz gives 4. */
internal fun calculateNumberOfEmissionsPerTick(timeFrame: Long, sampleFrequency: Float) =
  timeFrame * sampleFrequency / 1000f
