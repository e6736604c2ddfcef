/*
 * Maps four-channel lead-off state to and from a single byte through a fixed channel-to-bit map.
 */
package vet.inpulse.libcomm.core.device.data.converters

import vet.inpulse.libcomm.core.device.data.EcgChannel
import vet.inpulse.libcomm.core.device.data.EcgLeadOff

object InMonitorBasicLeadOffConverter {

    private val leadOffBits: Map<EcgChannel, Int> = mapOf(
        EcgChannel.RA to 6,
        EcgChannel.LA to 32,
        EcgChannel.LL to 64,
        EcgChannel.V1 to 16,
    )


    fun fromDevice(deviceLeadOffData: Byte): EcgLeadOff {
        return convertToEcgLeadOff(leadOffBits, deviceLeadOffData.toInt())
    }

    fun toDevice(ecgLeadOff: EcgLeadOff): Byte {
        // toByte keeps only the low eight bits, and every mapped value here is below 128.
        return convertToDeviceLeadOff(leadOffBits, ecgLeadOff).toByte()
    }

}
