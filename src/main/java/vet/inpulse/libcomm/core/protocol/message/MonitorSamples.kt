package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.PpgSampleStatus
import vet.inpulse.libcomm.core.device.data.PpgState

/** One ECG sample of the basic monitor: the gain code, the ADC counts of its three channels and its lead-off bits. */
data class MonitorEcgSample(val gain: Int, val voltageA: Int, val voltageB: Int, val voltageC: Int, val leadOff: Byte = 0)

/** One PPG sample of the basic monitor, in the layout of its firmware version. */
sealed class MonitorPpgSample {
    abstract val red: Int
    abstract val infraRed: Int
    abstract val state: PpgState

    /** Red and infrared as float bits, with the sample status. */
    data class V1(override val red: Int, override val infraRed: Int, val status: PpgSampleStatus, override val state: PpgState) : MonitorPpgSample()

    /** Raw red and infrared with their ambient-light readings. */
    data class V2(override val red: Int, override val infraRed: Int, val redLight: Int, val infraRedLight: Int, override val state: PpgState) : MonitorPpgSample()
}
