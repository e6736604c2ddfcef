/*
 * Converts lead-off state to and from three bytes holding a 16-bit mask offset by one nibble. The
 * nibble layout is decoded inline here.
 */
package vet.inpulse.libcomm.core.device.data.converters

import vet.inpulse.libcomm.core.device.data.EcgChannel
import vet.inpulse.libcomm.core.device.data.EcgLeadOff

object InMonitorXEcgLeadOffConverter {

    /**
     * The resulting values are RA 6, LA 512, LL 1024 and V1 256.
     */
    private val leadOffBits = mapOf(
        EcgChannel.RA to 6,
        EcgChannel.LA to (2 shl 8),
        EcgChannel.LL to (4 shl 8),
        EcgChannel.V1 to (4 shl 6),
    )

    fun fromDevice(deviceLeadOffData: ByteArray): EcgLeadOff {
        // Rebuilds the mask from the nibbles, so C0 70 60 gives 0x0706, the same layout toDevice
        // writes.
        val lo = ((deviceLeadOffData[2].toInt() and 0xF0) shr 4) or
                ((deviceLeadOffData[1].toInt() and 0x0F) shl 4) or
                (((deviceLeadOffData[0].toInt() and 0x0F) shl 4 or ((deviceLeadOffData[1].toInt() and 0xF0) shr 4)) shl 8)
        return convertToEcgLeadOff(leadOffBits, lo)
    }

    fun toDevice(ecgLeadOff: EcgLeadOff): ByteArray {
        val deviceLeadOff = convertToDeviceLeadOff(leadOffBits, ecgLeadOff)
        return byteArrayOf(
            (((deviceLeadOff and 0xF000) shr 12) or 0xC0).toByte(),
            ((deviceLeadOff and 0xFF0) shr 4).toByte(),
            ((deviceLeadOff and 0x0F) shl 4).toByte()
        )
    }

}
