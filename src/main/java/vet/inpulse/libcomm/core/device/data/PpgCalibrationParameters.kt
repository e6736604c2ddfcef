/*
 * Models PPG calibration settings as a sealed, serializable hierarchy with two layouts, V1 and V2,
 * each checked through valid() before use. V1 checks only its initial calibration state. V2 checks
 * both of its states, then each per-phase config in list order, stopping at the first failure.
 * ControlPhase turns raw bytes into phases, and ControlPhaseConfig bounds its numeric fields to a
 * symmetric signed span with strict min-below-max ordering.
 */
package vet.inpulse.libcomm.core.device.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PpgCalibrationParameters {
    abstract fun valid(): Boolean

    @Serializable
    enum class ControlPhase(val hwByte: Byte) {
        UNKNOWN(0),
        G1(1),
        AMBDAC(2),
        G2(3),
        LEDS(4);

        companion object {
            /**
             * Any byte that matches no listed phase, such as 7 or a negative value, falls to
             * UNKNOWN, so decoding never throws.
             */
            fun fromByte(b: Byte): ControlPhase {
                return when (b) {
                    G1.hwByte -> G1
                    AMBDAC.hwByte -> AMBDAC
                    G2.hwByte -> G2
                    LEDS.hwByte -> LEDS
                    else -> UNKNOWN
                }
            }
        }
    }

    @Serializable
    data class ControlPhaseConfig(
        val controlPhase: ControlPhase,
        val minValue: Int,
        val maxValue: Int,
        val step: Int,
        val redMin: Int,
        val redMax: Int,
        val aRedMin: Int,
        val aRedMax: Int,
        val irMin: Int,
        val irMax: Int,
        val aIrMin: Int,
        val aIrMax: Int
    ) {
        companion object {
            private const val MAX_22_BITS_INT_ABS = 0x1FFFFF
            // Every value has to fit into a signed 22-bit field
            private val validRange = -MAX_22_BITS_INT_ABS..MAX_22_BITS_INT_ABS
        }
        fun valid(): Boolean {
            if (minValue !in validRange) return false
            if (maxValue !in validRange) return false
            // step is only range-checked, so a zero or negative step still passes.
            if (step !in validRange) return false
            if (redMin !in validRange) return false
            if (redMax !in validRange) return false
            if (aRedMin !in validRange) return false
            if (aRedMax !in validRange) return false
            if (irMin !in validRange) return false
            if (irMax !in validRange) return false
            if (aIrMin !in validRange) return false
            if (aIrMax !in validRange) return false
            // These comparisons are strict: redMin = redMax = 100 fails, while redMin = 99 with
            // redMax = 100 passes.
            if (minValue >= maxValue) return false
            if (redMin >= redMax) return false
            if (aRedMin >= aRedMax) return false
            if (irMin >= irMax) return false
            if (aIrMin >= aIrMax) return false
            return true
        }
    }

    @Serializable
    @SerialName("V1")
    data class V1(
        val initialCalibrationState: PpgState,
        val saturationPositive: Int,
        val saturationNegative: Int,
        val operationRangePositive: Int,
        val operationRangeNegative: Int,
        val leadoffThresholdPositive: Int,
        val leadoffThresholdNegative: Int,
        val controlWindow: Int,
        val controlWindowActive: Int,
        val maxBright: Int,
        val minBright: Int,
        val stepBright: Int,
        val minGain1Red: Int,
        val maxGain1Red: Int,
        val minGain2Red: Int,
        val maxGain2Red: Int,
        val minGain1Infrared: Int,
        val maxGain1Infrared: Int,
        val minGain2Infrared: Int,
        val maxGain2Infrared: Int,
        val minAmbdac: Int,
        val maxAmbdac: Int
    ) : PpgCalibrationParameters() {
        /**
         * Only the initial state is checked, so every Int field here passes unbounded.
         */
        override fun valid(): Boolean {
            return initialCalibrationState.valid()
        }
    }

    @Serializable
    @SerialName("V2")
    data class V2(
        val leadOffEvaluationState: PpgState,
        val initialCalibrationState: PpgState,
        val controlWindow: Int,
        val controlPhaseConfigOrder: List<ControlPhaseConfig>
    ) : PpgCalibrationParameters() {
        override fun valid(): Boolean {
            if (!leadOffEvaluationState.valid()) return false
            if (!initialCalibrationState.valid()) return false
            // An empty phase list adds no checks, so the result then rests on the two states
            // alone.
            for (config in controlPhaseConfigOrder) {
                if (!config.valid()) return false
            }
            return true
        }
    }
}
