/*
 * Parameter kinds a waveform sample can carry; HardwareStatusFlags and O2StatusError keep raw ints
 * without decoding bits.
 */
package vet.inpulse.libcomm.core.protocol.capno

/** The optional parameter a waveform packet carries after its sample. */
sealed class DataParameter

data class ETCO2(val value: Int) : DataParameter()
data class RespirationRate(val rate: Float) : DataParameter()
data class InspiredCO2(val value: Int) : DataParameter()
/**
 * Carries no value; its presence alone marks the breath.
 */
data object BreathDetected : DataParameter()
data class HardwareStatus(val flags: HardwareStatusFlags) : DataParameter()
data class HardwareStatusFlags(val value: Int)
data class O2Status(val error: O2StatusError) : DataParameter()
data class O2StatusError(val value: Int)
data class FiO2(val value: Int) : DataParameter()
data class FeO2(val value: Int) : DataParameter()
