/*
 * Turns a CO2 status bitfield, held in a CO2StatusError, into a DataParameter with named flags and
 * enumerated states. The companion factory reads most fields through the bitfield's accessors,
 * tests two bits directly and keeps the raw value.
 */
package vet.inpulse.libcomm.core.protocol.capno

/**
 * The two reverse fields with defaults copy breathsDetected and pneumaticSystemError whenever a
 * caller omits them, as the factory below does, so each pair matches in objects built that way.
 */
data class CO2Status(
    val prioritizedCO2StatusError: PrioritizedCO2StatusError,
    val co2NoBreathsDetected: Boolean,
    val inSleepMode: Boolean,
    val co2SensorNotReadyToZero: Boolean,
    val co2OutOfRange: Boolean,
    val breathsDetected: Boolean,
    val checkAdapter: Boolean,
    val negativeCo2Error: Boolean,
    val sourceCurrent: SourceCurrent,
    val compensationNotYetSet: Boolean,
    val calibrationStatus: CalibrationStatus,
    val temperatureStatus: TemperatureStatus,
    val eepromChecksumFaulty: Boolean,
    val hardwareError: Boolean,
    val pumpOff: Boolean,
    val pneumaticSystemError: Boolean,
    val pumpLifeExceeded: Boolean,
    val sidestreamAdapterNotDetected: Boolean,
    val reverseNotReadyToZero: Boolean = breathsDetected,
    val reverseBreathsDetected: Boolean = pneumaticSystemError,
    val reverseNoBreathsDetected: Boolean,
    val reverseWarmingUp: Boolean,
    val rawValue: Long
) : DataParameter() {
    companion object {
        /**
         * Lives in the companion, so callers decode without an instance, as
         * CO2Status.fromStatusBitfield(status).
         */
        fun fromStatusBitfield(status: CO2StatusError): CO2Status {
            // with makes status the receiver, so the unqualified accessor calls below read from
            // it.
            return with(status) {
                // reverseNoBreathsDetected and reverseWarmingUp test single masks on bytes from
                // getByteN, and any nonzero result counts as set. rawValue keeps status.value so
                // the undecoded bits stay available.
                CO2Status(
                    prioritizedCO2StatusError = prioritizedCO2StatusError(),
                    co2NoBreathsDetected = co2NoBreathsDetected(),
                    inSleepMode = inSleepMode(),
                    co2SensorNotReadyToZero = co2SensorNotReadyToZero(),
                    co2OutOfRange = co2OutOfRange(),
                    breathsDetected = breathsDetected(),
                    checkAdapter = checkAdapter(),
                    negativeCo2Error = negativeCo2Error(),
                    sourceCurrent = sourceCurrent(),
                    compensationNotYetSet = compensationNotYetSet(),
                    calibrationStatus = calibrationStatus(),
                    temperatureStatus = temperatureStatus(),
                    eepromChecksumFaulty = eepromChecksumFaulty(),
                    hardwareError = hardwareError(),
                    pumpOff = pumpOff(),
                    pneumaticSystemError = pneumaticSystemError(),
                    pumpLifeExceeded = pumpLifeExceeded(),
                    sidestreamAdapterNotDetected = sidestreamAdapterNotDetected(),
                    reverseNoBreathsDetected = (status.getByteN(4) and 0x40) > 0,
                    reverseWarmingUp = (status.getByteN(1) and 1) > 0,
                    rawValue = status.value,
                )
            }
        }
    }
}
