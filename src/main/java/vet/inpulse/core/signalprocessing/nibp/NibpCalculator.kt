/*
 * Turns a raw cuff pressure recording into systolic, mean and diastolic indexes, trimmed signals,
 * a pulse rate and scores. The samples from the deflation start are low-pass filtered into a
 * deflation curve and band filtered into an oscillogram, and subclasses then fill the envelopes
 * through calculateEnvelopes. The mean index is the envelope maximum near the first theoretical
 * score peak. Systolic is then searched before the mean and diastolic after it. Any exception
 * along this path becomes a Failed output carrying the timestamp.
 */
package vet.inpulse.core.signalprocessing.nibp

import med.inpulse.signal_processing.filters.IIRType
import med.inpulse.signal_processing.filters.SimpleFilter
import vet.inpulse.core.models.model.BloodPressureIndex
import vet.inpulse.core.models.model.BloodPressureIndexes
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.model.NibpOscillometryData
import vet.inpulse.core.signalprocessing.math_utils.filtFiltSignal
import vet.inpulse.core.signalprocessing.math_utils.iir
import vet.inpulse.core.signalprocessing.math_utils.lowPassSignal
import vet.inpulse.core.signalprocessing.nibp.internal.KsCalculator
import vet.inpulse.core.signalprocessing.nibp.internal.NibpMeasurementScoreCalculator
import vet.inpulse.core.signalprocessing.nibp.internal.NibpTheoreticalScoreCalculator
import vet.inpulse.core.signalprocessing.nibp.internal.SimpleNibpPulseCalculator
import vet.inpulse.core.signalprocessing.nibp.internal.TheoreticalScoreCalculatorResult
import vet.inpulse.shared.all.utils.collections.fromIndex

abstract class NibpCalculator(val samplingFrequency: Int) {

    /**
     * For a given mean pressure this yields the ratio ks, which scales the mean envelope amplitude
     * into the systolic envelope threshold.
     */
    protected val ksCalculator = KsCalculator(
        60f to 0.6f,
        120f to 0.7f
    )

    /**
     * The left trim is the last sample before systolic whose pressure exceeds systolic pressure
     * plus this value.
     */
    protected val leftTrimThreshold = 50
    /**
     * The right trim pressure is diastolic pressure minus this value, but never below 20.
     */
    protected val rightTrimThreshold = 40

    /**
     * The theoretical peak is searched from the first deflation sample below 200 to the last one
     * above 50.
     */
    private val maximumMeanPressure = 200
    private val minimumMeanPressure = 50

    /**
     * The systolic window runs from the last pre-mean sample more than 35 above mean pressure to
     * the last one more than 8 above it; a mean of 90 gives a window from the last sample above
     * 125 to the last above 98.
     */
    private val minimumDifferenceBetweenMeanAndSystolicPressures = 8
    private val maximumDifferenceBetweenMeanAndSystolicPressures = 35

    private val theoreticalScoreCalculator = NibpTheoreticalScoreCalculator(samplingFrequency)
    val scoreCalculator = NibpMeasurementScoreCalculator(samplingFrequency)
    val pulseCalculator = SimpleNibpPulseCalculator(samplingFrequency)

    fun calculateResult(
        rawBloodPressure: List<Float>,
        startDeflationIndex: Int,
        timestamp: Long,
        customLeftTrim: Int? = null,
        customRightTrim: Int? = null
    ): NibpCalculatorOutput {
        // The filtering is inside the try, so filter errors also yield Failed instead of
        // propagating.
        return try {
            val oscillometryData = calculateOscillometryData(rawBloodPressure, startDeflationIndex)
            calculateResult(oscillometryData, timestamp, customLeftTrim, customRightTrim)
        } catch (e: Exception) {
            NibpCalculatorOutput.Failed(timestamp, e)
        }
    }

    fun calculateResult(
        data: NibpOscillometryData,
        timestamp: Long,
        customLeftTrim: Int? = null,
        customRightTrim: Int? = null,
    ): NibpCalculatorOutput {
        return try {
            // Based on mean pressure
            val meanPressureIndex = calculateMeanIndex(data, customLeftTrim, customRightTrim)

            // The flag is true when the fallback systolic index was used, and it feeds the score
            // calculation.
            val (systolicPressureIndex, isSystolicPressureOutOfBounds) = calculateSystolicIndex(data, meanPressureIndex)

            // Diastole
            val diastolicPressureIndex = calculateDiastolicIndex(data, systolicPressureIndex, meanPressureIndex)

            // Trimming
            val leftTrim = customLeftTrim ?: findLeftTrim(data, systolicPressureIndex)
            // Trims are indexes into arrays that start at the deflation start; rightTrim is used
            // as an exclusive end.
            val rightTrim = customRightTrim ?: findRightTrim(data, diastolicPressureIndex)

            val scoreResult = scoreCalculator.calculateScores(data, isSystolicPressureOutOfBounds)

            val pulsePeaks = pulseCalculator.calculatePulsePeaks(
                oscillometryData = data.oscillometry,
                offset = leftTrim,
                length = rightTrim - leftTrim
            )
            // Indexes are shifted by leftTrim so that they point into the trimmed lists, and both
            // index sets get the same values.
            NibpCalculatorOutput.Success(
                measurementTime = timestamp,
                rawBloodPressure = data.rawBloodPressure,
                startDeflationIndex = data.startDeflationIndex,
                deflation = data.deflation.asList().subList(leftTrim, rightTrim),
                oscillometry = data.oscillometry.asList().subList(leftTrim, rightTrim),
                envelope = data.envelope.asList().subList(leftTrim, rightTrim),
                bloodPressureIndexes = BloodPressureIndexes(
                    systolic = BloodPressureIndex.Systolic(systolicPressureIndex - leftTrim),
                    mean = BloodPressureIndex.Mean(meanPressureIndex - leftTrim),
                    diastolic = BloodPressureIndex.Diastolic(diastolicPressureIndex - leftTrim),
                ),
                calculatedBloodPressureIndexes = BloodPressureIndexes(
                    systolic = BloodPressureIndex.Systolic(systolicPressureIndex - leftTrim),
                    mean = BloodPressureIndex.Mean(meanPressureIndex - leftTrim),
                    diastolic = BloodPressureIndex.Diastolic(diastolicPressureIndex - leftTrim),
                ),
                leftTrimIndex = leftTrim,
                rightTrimIndex = rightTrim,
                pulsePerMinute = pulsePeaks.pulsePerMinute(samplingFrequency),
                scores = scoreResult,
            ).withNormalizedEnvelope()
        } catch (e: Exception) {
            NibpCalculatorOutput.Failed(timestamp, e)
        }
    }

    /**
     * Implementations must fill roughEnvelope and envelope in place; they arrive as zeroed arrays
     * the size of the deflation data.
     */
    abstract fun NibpOscillometryData.calculateEnvelopes()

    fun calculateOscillometryData(
        rawBloodPressure: List<Float>,
        startDeflationIndex: Int
    ): NibpOscillometryData {
        // Every later index counts from startDeflationIndex, while rawBloodPressure is kept whole
        // in the output.
        val rawData = rawBloodPressure.fromIndex(startDeflationIndex).toFloatArray()

        val deflationSignal = FloatArray(rawData.size)
        val oscillogram = FloatArray(rawData.size)
        val envelope = FloatArray(rawData.size)
        val rougheEnvelope = FloatArray(rawData.size)

        calculateDeflationCurve(rawData, deflationSignal)
        calculateOscilometricCurve(rawData, oscillogram)

        return NibpOscillometryData(
            rawBloodPressure = rawBloodPressure,
            startDeflationIndex = startDeflationIndex,
            deflation = deflationSignal,
            oscillometry = oscillogram,
            roughEnvelope = rougheEnvelope,
            envelope = envelope
        ).also {
            it.calculateEnvelopes()
        }
    }

    private fun calculateDeflationCurve(source: FloatArray, dest: FloatArray) {
        // Keeps only the slow pressure trend of the deflation.
        lowPassSignal(source, dest, samplingFrequency, 0.5f, 2)
    }

    internal fun calculateOscilometricCurve(source: FloatArray, dest: FloatArray) {
        // Filtering runs forward and backward, so the oscillations keep their timing; the chain is
        // a notch at 60, a 1.5 high-pass and a 20 low-pass.
        filtFiltSignal(source, dest, samplingFrequency, initializer = {
            add(SimpleFilter(samplingFrequency, iir.Notch(60, samplingFrequency, 10)), IIRType.SIMPLE)
            add(SimpleFilter(samplingFrequency, iir.Butter(2, 1.5f, 0f, samplingFrequency, IIRType.HIGH_PASS)), IIRType.SIMPLE)
            add(SimpleFilter(samplingFrequency, iir.Butter(2, 20f, 0f, samplingFrequency, IIRType.LOW_PASS)), IIRType.SIMPLE)
        })
    }

    private fun calculateMeanIndex(
        data: NibpOscillometryData,
        customLeftTrim: Int?,
        customRightTrim: Int?
    ): Int {
        // indexOfLast gives -1 when no sample exceeds 50; the left bound becomes 0 when no sample
        // is below 200.
        val rightTrim = customRightTrim ?: data.deflation.indexOfLast { it > minimumMeanPressure }
        val leftTrim = customLeftTrim ?: data.deflation.indexOfFirst { it < maximumMeanPressure }.coerceAtLeast(0)

        val result = theoreticalScoreCalculator.calculateScoreSignal(
            envelope = data.roughEnvelope,
            leftIndex = leftTrim,
            rightIndex = rightTrim,
        )

        // Only the first score peak is used, and a failed score calculation is rethrown so the
        // caller returns Failed.
        val theoreticalPeak = if (result is TheoreticalScoreCalculatorResult.Success) {
            result.scorePeaks.first().run { index }
        } else throw (result as TheoreticalScoreCalculatorResult.Failed).error

        // The search window spans one second on each side of the theoretical peak, clamped to the
        // trims; at 100 Hz a peak at 500 gives samples 400 to 599.
        val start = (theoreticalPeak - samplingFrequency).coerceAtLeast(leftTrim)
        val end = (theoreticalPeak + samplingFrequency).coerceAtMost(rightTrim - 1)

        // If the window is empty, maxByOrNull returns null and the theoretical peak itself is
        // returned.
        return data.envelope.asList().subList(start, end).withIndex().maxByOrNull { it.value }?.index?.plus(start)
            ?: theoreticalPeak
    }

    internal fun calculateSystolicIndex(
        data: NibpOscillometryData,
        indexMeanPressure: Int
    ): SystolicPressureResult {
        val deflation = data.deflation.asList()
        // A zero start means that every systolic search covers the whole stretch before the mean
        // index.
        val leftTrim = 0
        val meanPressure = data.deflation[indexMeanPressure]


        // Pressure falls over time, so the higher boundary lies earlier and marks the left edge of
        // the window.
        val leftSystolicPressureBoundary = meanPressure + maximumDifferenceBetweenMeanAndSystolicPressures
        val rightSystolicPressureBoundary = meanPressure + minimumDifferenceBetweenMeanAndSystolicPressures

        // Find boundaries for systolic pressure
        val leftSystolicPressureIndex = findSystolicIndex(
            list = deflation.subList(leftTrim, indexMeanPressure),
            threshold = leftSystolicPressureBoundary,
            leftTrim = 1,
        )

        val rightSystolicPressureIndex = findSystolicIndex(
            list = deflation.subList(leftTrim, indexMeanPressure),
            threshold = rightSystolicPressureBoundary,
        )

        // Fallback: last point before the mean pressure that is more than 20 mmHg above it
        val theoreticalSystolicPressureIndex by lazy {
            // It is lazy, so it is computed only when no envelope sample in the window falls below
            // the threshold; it is never earlier than the left boundary.
            val thresholdPressure = meanPressure + 20
            findSystolicIndex(
                list = deflation.subList(leftTrim, indexMeanPressure),
                threshold = thresholdPressure,
                leftTrim = leftSystolicPressureIndex,
            )
        }

        val ks = ksCalculator.calculateKs(meanPressure)

        val meanEnvelopeAmplitude = data.envelope[indexMeanPressure]

        // For example, a mean amplitude of 2.0 with ks 0.65 gives a threshold of 1.3.
        val systolicPressureEnvelopeThreshold = meanEnvelopeAmplitude * ks

        // The last sub-threshold sample in the window, which is the one nearest the mean, is taken
        // as systolic; if there is none, the fallback index is returned with the flag set.
        val systolicPressureIndex = data.envelope
            .asList()
            .subList(leftSystolicPressureIndex, rightSystolicPressureIndex)
            .indexOfLast { it < systolicPressureEnvelopeThreshold }
            .let { envelopeIndex ->
                if (envelopeIndex < 0) {
                    return@let theoreticalSystolicPressureIndex to true
                }
                envelopeIndex + leftSystolicPressureIndex to false
            }

        return SystolicPressureResult(
            index = systolicPressureIndex.first,
            outOfBounds = systolicPressureIndex.second,
        )
    }

    /**
     * Returns the last index above the threshold, or -1 when there is none, raised to at least
     * leftTrim.
     */
    private fun findSystolicIndex(
        list: List<Float>,
        threshold: Float,
        leftTrim: Int = 0
    ) = list.indexOfLast { it > threshold }.coerceAtLeast(leftTrim)

    private fun findLeftTrim(data: NibpOscillometryData, systolicPressureIndex: Int): Int {
        val pressure = data.deflation[systolicPressureIndex]
        return data
            .deflation
            .asList()
            .subList(0, systolicPressureIndex)
            .indexOfLast { it > pressure + leftTrimThreshold }
            .coerceAtLeast(0)
    }

    private fun findRightTrim(data: NibpOscillometryData, diastolicPressureIndex: Int): Int {
        val rightTrimThreshold = (data.deflation[diastolicPressureIndex] - this.rightTrimThreshold).coerceAtLeast(20f)
        // This is the last sample above the threshold, and it serves as the exclusive end of the
        // trimmed lists.
        return data.deflation.indexOfLast { it > rightTrimThreshold }
    }


    internal fun calculateDiastolicIndex(
        data: NibpOscillometryData,
        indexSystolicPressure: Int,
        indexMeanPressure: Int,
    ): Int {
        val ps = data.deflation[indexSystolicPressure]
        val pm = data.deflation[indexMeanPressure]
        // This comes from mean = (systolic + 2 × diastolic) / 3, so 120 and 90 give 75.
        val diastolicThreshold = (3 * pm - ps) / 2

        // The search starts one second after the mean index, clamped to the last sample. If no
        // sample falls below the threshold, an exception is thrown and the caller returns
        // Failed.
        val thresholdIndex = (indexMeanPressure + samplingFrequency).coerceAtMost(data.deflation.lastIndex)

        // indexOfFirst counts within the sublist, so thresholdIndex is added back to get a
        // deflation index.
        return data.deflation
            .asList()
            .fromIndex(thresholdIndex)
            .indexOfFirst { pressure -> pressure < diastolicThreshold }
            .also { if (it < 0) error("No deflation sample below the diastolic threshold") }
            .plus(thresholdIndex)
    }

    /**
     * outOfBounds marks that the theoretical fallback supplied the index.
     */
    data class SystolicPressureResult(val index : Int, val outOfBounds: Boolean)
}
