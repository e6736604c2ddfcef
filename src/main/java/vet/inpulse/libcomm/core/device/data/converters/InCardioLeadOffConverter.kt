/*
 * Packs a nine-channel lead-off mask into two bytes, high byte first, and unpacks it again. The
 * bit map is public because InCardioV3EcgLeadOffConverter reuses it.
 */
package vet.inpulse.libcomm.core.device.data.converters

import vet.inpulse.libcomm.core.device.data.EcgChannel
import vet.inpulse.libcomm.core.device.data.EcgLeadOff

object InCardioLeadOffConverter  {

    val leadOffBits: Map<EcgChannel, Int> = mapOf(
        EcgChannel.RA to 6, EcgChannel.LA to 512, EcgChannel.LL to 1024,
        EcgChannel.V1 to 32768, EcgChannel.V2 to 2048, EcgChannel.V3 to 4096,
        EcgChannel.V4 to 8192, EcgChannel.V5 to 16384, EcgChannel.V6 to 256,
    )

    fun fromDevice(channelP: Byte, channelN: Byte): EcgLeadOff {
        // Masking channelN with 0xFF keeps its sign extension from overwriting the high byte, so
        // P=0x02 and N=0x86 give 0x0286.
        val leadOffImpedance = (channelP.toInt() shl 8) or (channelN.toInt() and 0xFF)
        return convertToEcgLeadOff(leadOffBits, leadOffImpedance)
    }

    fun toDevice(ecgLeadOff: EcgLeadOff): ByteArray {
        val leadOff = convertToDeviceLeadOff(leadOffBits, ecgLeadOff)
        // toByte truncates, so bits above 16 are dropped.
        return byteArrayOf((leadOff shr 8).toByte(), leadOff.toByte())
    }
}
