/*
 * Battery state is either Unknown or a Normal reading with remaining minutes, charge, and optional
 * temperature and charging flag.
 */
package vet.inpulse.libcomm.core.device.data

sealed interface BatteryInfo {
    object Unknown : BatteryInfo

    data class Normal(
        val durationInMinutes: Int,
        val charge: Int,
        val tempKelvinTimes10: Int? = null,
        val isCharging: Boolean? = null
    ) : BatteryInfo {

        /**
         * Converts tenths of a kelvin to Celsius, e.g. 2981 gives 298.1 − 273.15 ≈ 24.95; null
         * when no temperature was given.
         */
        val tempCelsius: Float?
            get() = tempKelvinTimes10?.let { (it.toFloat() / 10 - 273.15F) }
    }
}
