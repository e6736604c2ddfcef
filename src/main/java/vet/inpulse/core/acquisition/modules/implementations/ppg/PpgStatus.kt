package vet.inpulse.core.acquisition.modules.implementations.ppg

/**
 * Status of the PPG sensor.
 *
 * @property value The value of the status.
 */
enum class PpgStatus(val value: Int) {
    /**
     * Unknown status.
     */
    UNKNOWN(0),
    /**
     * Normal status.
     */
    NORMAL(1),
    /**
     * The sensor is performing calibration.
     */
    PERFORMING_CALIBRATION(2),
    /**
     * The lead is off.
     */
    LEAD_OFF(3),
    /**
     * The cable is disconnected.
     */
    CABLE_DISCONNECTED(4),
    /**
     * The sensor has an error.
     */
    SENSOR_ERROR(5),
    ;

    companion object {
        /**
         * Converts an integer value to a PpgStatus.
         *
         * @param value The integer value to convert.
         * @return The corresponding PpgStatus.
         */
        fun fromValue(value: Int): PpgStatus {
            // Codes with no matching entry map to UNKNOWN instead of throwing.
            return entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }

}
