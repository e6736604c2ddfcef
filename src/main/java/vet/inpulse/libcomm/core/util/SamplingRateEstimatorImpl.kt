/*
 * Turns a stream of numbered sample blocks into a samples-per-second estimate that is published
 * through a StateFlow. Each update call adds the block's samples, plus any skipped ids, to a
 * running count; the rate is that count divided by the time since the first block. Callers must
 * pass ids in increasing order, because an id that does not move forward wipes all state through
 * reset. A new estimate is published only once enough samples have built up, enough time has
 * passed since the last one, and the value has moved by at least the set threshold.
 */
package vet.inpulse.libcomm.core.util

import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlin.time.toDuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.Clock
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.getLogger

class SamplingRateEstimatorImpl(
    private val minimumSampleSize: Int = 5000,
    private val minimumDifferenceToUpdate: Double = 1.0,
    private val updateTimeLimit: Duration = 10.toDuration(DurationUnit.SECONDS),
    private val clock: TimeSource = TimeSource.Monotonic,
) : SamplingRateEstimator {

    override val estimatedSamplingRate = MutableStateFlow<SamplingRateEstimate?>(null)

    /**
     * Set by the first block; its own samples are not added to totalSamples, so the count covers
     * only blocks that arrive after this mark.
     */
    private var firstSampleTimestamp: TimeMark? = null
    private var lastEstimationTimestamp: TimeMark? = null
    private var totalSamples: Long = 0

    /**
     * A value of -1 means no baseline exists yet; it holds the highest id seen so far.
     */
    private var lastSampleId = -1

    private val logger: LoggerInterface = libcommLogModule.getLogger<SamplingRateEstimatorImpl>()

    override fun update(idOfFirstSample: Int, numSamples: Int) {
        if (numSamples == 0) return

        val currentTime = clock.markNow()

        if (firstSampleTimestamp == null) {
            firstSampleTimestamp = currentTime
            lastSampleId = calculateLastSampleId(idOfFirstSample, numSamples)
            return
        } else if (lastSampleId < 0) {
            firstSampleTimestamp = currentTime
            lastSampleId = calculateLastSampleId(idOfFirstSample, numSamples)
            return
        } else if (idOfFirstSample <= lastSampleId) {
            val previousLastSampleId = lastSampleId
            logger.d { "sample id ${idOfFirstSample} is smaller than $previousLastSampleId: estimator cannot calculate gaps" }
            reset()
            return
        }

        // missing ids between the previous block and this one still count as samples
        val gapSize = (idOfFirstSample - lastSampleId - 1)

        // For example, with last id 9 and a new block of 5 samples starting at id 12, the gap is
        // 2, the total grows by 7 and the last id becomes 16.
        totalSamples += gapSize + numSamples
        lastSampleId = calculateLastSampleId(idOfFirstSample, numSamples)

        if (shouldEstimate()) {
            val elapsedTime = firstSampleTimestamp?.elapsedNow() ?: return
            // With no earlier estimate the baseline is 0, so the first estimate is published
            // whenever it reaches at least minimumDifferenceToUpdate.
            val previousEstimate = estimatedSamplingRate.value?.estimateValue ?: 0f
            val currentEstimate = estimateSamplingRate(elapsedTime)

            if (abs(currentEstimate - previousEstimate) < minimumDifferenceToUpdate) return

            estimatedSamplingRate.value = SamplingRateEstimate(
                estimateValue = currentEstimate.toFloat(),
                estimateEpoch = Clock.System.now().toEpochMilliseconds(),
            )

            // Set only when a value is published, so a change that is too small lets the very next
            // block try again.
            lastEstimationTimestamp = clock.markNow()
        }

    }

    override fun reset() {
        totalSamples = 0
        firstSampleTimestamp = null
        lastEstimationTimestamp = null
        estimatedSamplingRate.value = null
        lastSampleId = -1
    }

    private fun estimateSamplingRate(totalElapsedTime: Duration): Double {
        // For example, 6000 samples over 3 s gives 2000.0.
        return totalSamples / totalElapsedTime.toDouble(DurationUnit.SECONDS)
    }

    private fun shouldEstimate(): Boolean {
        // With no estimate yet, the null chain compares unequal to false, so only the sample-count
        // check applies.
        return lastEstimationTimestamp?.elapsedNow()?.let {
            it > updateTimeLimit
        } != false && totalSamples > minimumSampleSize
    }

    private
    fun calculateLastSampleId(idOfFirstSample: Int, numSamples: Int): Int = idOfFirstSample + numSamples - 1

}
