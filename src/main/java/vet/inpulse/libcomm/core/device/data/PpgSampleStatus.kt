/*
 * Maps per-sample PPG status codes to and from byte values; serializable with
 * kotlinx.serialization.
 */
package vet.inpulse.libcomm.core.device.data

import kotlinx.serialization.Serializable

@Serializable
enum class PpgSampleStatus(val byte: Byte) {
    NONE(0),
    NORMAL(1),
    CALIBRATING(2),
    ADJUSTING_CALIBRATION(3),
    LEAD_OFF(4);

    companion object {
        // Unknown byte values map to NONE.
        fun fromByte(byte: Byte): PpgSampleStatus {
            // Linear scan of entries; a real 0 and an unknown byte both give NONE.
            return PpgSampleStatus.entries.firstOrNull { it.byte == byte } ?: NONE
        }
    }
}
