/*
 * Converts lead-off state to and from three bytes that hold a 16-bit mask on nibble boundaries.
 * The channel mapping is delegated to InCardioLeadOffConverter.
 */
package vet.inpulse.libcomm.core.device.data.converters

import vet.inpulse.libcomm.core.device.data.EcgLeadOff

object InCardioV3EcgLeadOffConverter {

    fun fromDevice(deviceLeadOffData: ByteArray): EcgLeadOff {
        val bytes = deviceLeadOffData.map { it.toInt() and 0xFF }
        // Masking each byte with 0xFF first removes sign extension. For example, bytes C1 23 40
        // give lo0=0x12 and lo1=0x34.
        val lo0 = (bytes[0] and 0x0F) shl 4 or ((bytes[1] and 0xF0) shr 4)
        val lo1 = ((bytes[2] and 0xF0) shr 4) or ((bytes[1] and 0x0F) shl 4)
        return InCardioLeadOffConverter.fromDevice(lo0.toByte(), lo1.toByte())
    }

    fun toDevice(ecgLeadOff: EcgLeadOff): ByteArray {
        return convertToDeviceLeadOff(InCardioLeadOffConverter.leadOffBits, ecgLeadOff).let { deviceLeadOff ->
            val lo0 = (((deviceLeadOff and 0xF000) shr 12) or 0xC0)
            val lo1 = (deviceLeadOff and 0xFF0) shr 4
            val lo2 = (deviceLeadOff and 0x0F) shl 4
            byteArrayOf(lo0.toByte(), lo1.toByte(), lo2.toByte())
        }
    }
}
