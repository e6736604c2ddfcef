/*
 * Translates lead-off state between an EcgLeadOff and this device's byte frame. Both directions
 * use one channel-to-bit map through the shared convertToEcgLeadOff and convertToDeviceLeadOff
 * helpers.
 */
package vet.inpulse.libcomm.core.device.data.converters

import kotlin.experimental.and

import vet.inpulse.libcomm.core.device.data.EcgChannel
import vet.inpulse.libcomm.core.device.data.EcgLeadOff

object AgileV2EcgLeadOffConverter  {

    private val leadOffBits: Map<EcgChannel, Int> = mapOf(
        EcgChannel.RA to 10,
        EcgChannel.LA to 1,
        EcgChannel.LL to 4,
    )

    fun fromDevice(deviceLeadOffData: ByteArray): EcgLeadOff {
        // Only the first byte is read, and toInt sign-extends it.
        return convertToEcgLeadOff(leadOffBits, deviceLeadOffData[0].toInt())
    }

    fun toDevice(ecgLeadOff: EcgLeadOff): ByteArray {
        return convertToDeviceLeadOff(leadOffBits, ecgLeadOff).toByte().let {
            // The mask 0xCF clears bits 0x30, so 0x3F becomes 0x0F. The two zero bytes pad the
            // frame to three.
            byteArrayOf(it and 0xCF.toByte(), 0, 0)
        }
    }

}
