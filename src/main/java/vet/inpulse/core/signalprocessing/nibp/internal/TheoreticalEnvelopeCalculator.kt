/*
 * Builds a synthetic three-segment exponential envelope for a given slope. It is sampled every
 * 1/fs seconds from zero up to t3 and shifted so that its first value is zero. Each call clears
 * and refills the shared timeArray, then maps each time point through the formula for its segment.
 */
package vet.inpulse.core.signalprocessing.nibp.internal

import kotlin.math.exp

class TheoreticalEnvelopeCalculator(samplingFrequency: Int) {
    private val step = 1f / samplingFrequency
    private val deltaP = 30
    /**
     * The capacity is only a size hint of 20 * fs, for example 2000 when fs is 100.
     */
    private val timeArray = ArrayList<Float>((deltaP * 2 * samplingFrequency / 3f).toInt())

    /** Envelope segment for times before t1 */
    private fun firstPart(mParameter: Float, t1: Float, t2: Float, time: Float): Float {
        return exp(mParameter * (t1 - time)) - exp(mParameter * (t2 - time))
    }

    /** Envelope segment for times between t1 and t2 */
    private fun secondPart(mParameter: Float, lParameter: Float, t1: Float, t2: Float, time: Float): Float {
        return 1 + mParameter / lParameter * (1 - exp(-lParameter * (t1 - time))) -
                exp(mParameter * (t2 - time))
    }

    /** Envelope segment for times from t2 on */
    private fun thirdPart(mParameter: Float, lParameter: Float, t1: Float, t2: Float, time: Float): Float {
        return mParameter / lParameter * (1 - exp(-lParameter * (t1 - time))) -
                mParameter / lParameter * (1 - exp(-lParameter * (t2 - time)))
    }

    private fun repopulate(timePoints: MutableList<Float>, maxTime: Float) {
        timePoints.clear()
        var time = 0f
        // Times are built by repeated float addition, so the point count can differ by one from t3
        // * fs.
        while (time < maxTime) {
            timePoints.add(time)
            time += step
        }
    }

    fun generateTheoreticalEnvelope(
        slope: Float, mParameter: Float = -0.3f, lParameter: Float = -0.3f
    ): FloatArray {
        // With slope 10, t1 = 1.5, t2 = 4.5 and t3 = 6, giving about 600 points at fs 100. A
        // negative slope makes t3 negative and the result empty.
        val t1 = deltaP / (2 * slope)
        val t2 = 3 * deltaP / (2 * slope)
        val t3 = 2 * deltaP / slope

        repopulate(timeArray, t3)
        val zeroValue = firstPart(mParameter, t1, t2, 0f)
        return timeArray.map { time ->
            val theoreticalValue = when {
                time < t1 -> firstPart(mParameter, t1, t2, time)
                time < t2 -> secondPart(mParameter, lParameter, t1, t2, time)
                else -> thirdPart(mParameter, lParameter, t1, t2, time)
            }
            theoreticalValue - zeroValue
        }.toFloatArray()
    }
}
