package vet.inpulse.libcomm.core.protocol.capno

/** One waveform sample: the sample counter (0..127), the CO2 value and an optional parameter. */
data class CO2Waveform(
    val counter: Byte,
    val data: Float,
    val parameters: DataParameter?,
) : RespironicsPacket() {
    val sampleNumber: Int get() = counter.toInt()
}

data class CO2O2Waveform(
    val co2: Byte,
    val etco2Num10: Float,
    val o2Num10: Float,
    val d1: DataParameter?,
) : RespironicsPacket()
