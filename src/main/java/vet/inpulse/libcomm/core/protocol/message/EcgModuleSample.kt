/*
 * Holds one ECG module sample: optional lead-off bytes plus channel values. Equality, hashing and
 * text all follow the array contents.
 */
package vet.inpulse.libcomm.core.protocol.message

import java.util.Arrays

data class EcgModuleSample(
    val leadOff: ByteArray?,
    val channels: IntArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this::class.java) return false

        other as EcgModuleSample
        // contentEquals treats two null leadOff arrays as equal, and a null against a non-null
        // array as unequal.
        if (!leadOff.contentEquals(other.leadOff)) return false
        if (!channels.contentEquals(other.channels)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = leadOff.contentHashCode()
        result = 31 * result + channels.contentHashCode()
        return result
    }

    override fun toString(): String =
        "EcgModuleSample(leadOff=${Arrays.toString(leadOff)}, channels=${Arrays.toString(channels)})"
}
