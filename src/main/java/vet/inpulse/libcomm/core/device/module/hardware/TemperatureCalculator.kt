package vet.inpulse.libcomm.core.device.module.hardware

import kotlin.math.ln
import kotlin.math.pow

/**
 * Converts thermistor readings to a temperature in degrees Celsius using the
 * Steinhart-Hart equation.
 */
internal class TemperatureCalculator {

    private val rRef: Double = 10000.0
    private val gain: Double = 1.0
    private val digitalScale: Double = 2.0.pow(16)

    // Steinhart-Hart coefficients of the YSI thermistor
    private val YSIcoef_A = 0.0014733
    private val YSIcoef_B = 0.0002372
    private val YSIcoef_C = 1.0740e-7

    // Readings below this on both inputs select the coefficient of the second reference voltage
    private val thermistorVoltageThreshold: Int = 12000

    private val tempCoefficient1 = calculateTemperatureCoefficient(1.0f)
    private val tempCoefficient2 = calculateTemperatureCoefficient(2.0f)

    /**
     * Stays on the 1.0 reference coefficient until updateTemperatureCoefficient is first called.
     */
    private var temperatureCoefficient = tempCoefficient1

    /**
     * With rRef 10000 and a 16-bit scale: vRef 1.0 gives 20000 / 65536 ≈ 0.305, and vRef 2.0 gives
     * ≈ 0.610.
     */
    private fun calculateTemperatureCoefficient(vRef: Float): Double {
        return (2 * (vRef / gain) / digitalScale) * rRef
    }

    /**
     * Uses whichever coefficient the last updateTemperatureCoefficient call chose. A zero reading
     * makes ln return -Infinity and the result -273.15; a negative reading gives NaN.
     */
    fun calculateSteinhartEquation(thermistorVoltage: Short): Float {
        /*
         * Steinhart-Hart Equation - Kelvin
         * 1/(T + 273.15) = a + b[ln(V)] + c[(ln(V))^3].
         * Kelvin to Celsius: T(C) = T(K) - 273.15
         */
        val electricCurrent: Double = temperatureCoefficient * thermistorVoltage
        val voltageLog: Double = ln(electricCurrent)
        val tempInverse: Double =
            YSIcoef_A + (YSIcoef_B * voltageLog) + (YSIcoef_C * voltageLog.pow(3.0))
        // The inverse gives kelvin, which the offset turns into Celsius.
        return (tempInverse.pow(-1.0) - 273.15).toFloat()
    }

    /**
     * Both readings must be below the threshold to pick the 2.0 reference; otherwise the 1.0
     * reference is used.
     */
    fun updateTemperatureCoefficient(referenceFrequency1: Short, referenceFrequency2: Short) {
        temperatureCoefficient = if (referenceFrequency1 < thermistorVoltageThreshold
            && referenceFrequency2 < thermistorVoltageThreshold
        ) {
            tempCoefficient2
        } else {
            tempCoefficient1
        }
    }
}
