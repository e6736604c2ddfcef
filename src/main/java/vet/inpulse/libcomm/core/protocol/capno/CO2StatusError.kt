package vet.inpulse.libcomm.core.protocol.capno

enum class PrioritizedCO2StatusError { None, SensorFaulty, OverTemperature, CheckAirwayAdapter, ZeroRequired, CO2OutOfRange, Unknown }

enum class SourceCurrent { Normal, Low, High, Unknown }

enum class CalibrationStatus { Ok, ZeroInProgress, ZeroRequired, Unknown }

enum class TemperatureStatus { Ok, WarmingUp, OverTemperature, Unknown }

/**
 * The five data bytes of a CO2 status parameter, DB1 in the highest byte of [value]. DB1 holds the
 * temperature, source current and calibration states and the hardware error flag; DB2 the sensor
 * flags; DB3 the prioritized error code; DB4 the breath and pump flags.
 */
data class CO2StatusError(val value: Long) {
    /** Data byte [n], 1..5. */
    fun getByteN(n: Int): Int = ((value shr (8 * (5 - n))) and 0xFF).toInt()

    private fun bit(n: Int, bit: Int) = (getByteN(n) shr bit) and 1 == 1

    fun temperatureStatus() = TemperatureStatus.entries[getByteN(1) and 0x03]
    fun sourceCurrent() = SourceCurrent.entries[(getByteN(1) shr 2) and 0x03]
    fun calibrationStatus() = CalibrationStatus.entries[(getByteN(1) shr 4) and 0x03]
    fun hardwareError() = bit(1, 6)
    fun eepromChecksumFaulty() = bit(2, 0)
    fun compensationNotYetSet() = bit(2, 1)
    fun checkAdapter() = bit(2, 2)
    fun negativeCo2Error() = bit(2, 3)
    fun co2OutOfRange() = bit(2, 4)
    fun co2SensorNotReadyToZero() = bit(2, 5)
    fun inSleepMode() = bit(2, 6)
    fun prioritizedCO2StatusError() =
        PrioritizedCO2StatusError.entries.getOrElse(getByteN(3)) { PrioritizedCO2StatusError.Unknown }
    fun breathsDetected() = bit(4, 0)
    fun pumpOff() = bit(4, 1)
    fun pneumaticSystemError() = bit(4, 2)
    fun pumpLifeExceeded() = bit(4, 3)
    fun sidestreamAdapterNotDetected() = bit(4, 4)
    fun co2NoBreathsDetected() = bit(4, 6)
}
