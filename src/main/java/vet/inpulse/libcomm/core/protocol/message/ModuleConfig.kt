/*
 * Sealed set of module settings in which each subclass passes fixed type and size bytes to the
 * base.
 */
package vet.inpulse.libcomm.core.protocol.message

sealed class ModuleConfig(val type: Byte, val size: Byte) {
    data class Ecg(val samplingRate: EcgSamplingRate, val gain: EcgGain) : ModuleConfig(0x01, 0x02)
    /**
     * Ppg and Temperature give their sampling rates defaults, so they can be built with no
     * arguments.
     */
    data class Ppg(val samplingRate: PpgSamplingRate = PpgSamplingRate.Hz250) : ModuleConfig(0x02, 0x01)
    data class Temperature(val samplingRate: TempSamplingRate = TempSamplingRate.Hz1) :
        ModuleConfig(0x03, 0x01)
}
