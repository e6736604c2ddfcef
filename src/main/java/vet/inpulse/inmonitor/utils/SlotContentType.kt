/*
 * Stable integer ids stored in slot JSON; fromSerialId throws IllegalArgumentException for unknown
 * ids.
 */
package vet.inpulse.inmonitor.utils

enum class SlotContentType(val serialId: Int) {
    Ecg(0), Ppg(1), Capno(2);

    companion object {
        fun fromSerialId(serialId: Int): SlotContentType {
            return values().firstOrNull { it.serialId == serialId }
                ?: throw IllegalArgumentException("no enum value for $serialId")
        }
    }
}
