/*
 * Holds one timestamped reading of two optional temperatures and their raw thermistor voltages,
 * and derives their absolute difference on demand.
 */
package vet.inpulse.libcomm.core.device.data

import kotlinx.datetime.Clock
import kotlin.math.abs

data class TemperatureData(
    val timestamp: Long,
    val t1: Float?,
    val t2: Float?,
    val voltageThermistor1: Short,
    val voltageThermistor2: Short,
) {
    /**
     * Null if either temperature is missing; t1 = 38.5 and t2 = 37.9 give about 0.6.
     */
    val delta: Float?
        get() = if (t1 == null || t2 == null) {
            null
        } else {
            abs(t1 - t2)
        }

    companion object {
        /**
         * Uses current epoch milliseconds, no temperatures, and both voltages at Short.MAX_VALUE.
         */
        fun empty(): TemperatureData {
            return TemperatureData(
                timestamp = Clock.System.now().toEpochMilliseconds(),
                t1 = null,
                t2 = null,
                voltageThermistor1 = 0x7FFF,
                voltageThermistor2 = 0x7FFF,
            )
        }
    }
}
