/*
 * Holds four raw integer PPG readings plus a PpgState; only calibrationInfo can be reassigned
 * after construction.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.PpgState

data class PpgModuleSample(
    val redRaw: Int,
    val infraredRaw: Int,
    val redLightRaw: Int,
    val infraredLightRaw: Int,
    var calibrationInfo: PpgState
)
