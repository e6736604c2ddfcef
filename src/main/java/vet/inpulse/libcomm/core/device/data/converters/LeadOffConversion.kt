package vet.inpulse.libcomm.core.device.data.converters

import vet.inpulse.libcomm.core.device.data.EcgChannel
import vet.inpulse.libcomm.core.device.data.EcgLeadOff

/** A channel is off when any bit of its device mask is set in [deviceBits]. */
internal fun convertToEcgLeadOff(leadOffBits: Map<EcgChannel, Int>, deviceBits: Int): EcgLeadOff =
    EcgLeadOff(leadOffBits.filter { (_, mask) -> deviceBits and mask != 0 }.keys)

/** The device word with the mask of each channel that is off. */
internal fun convertToDeviceLeadOff(leadOffBits: Map<EcgChannel, Int>, ecgLeadOff: EcgLeadOff): Int =
    leadOffBits.entries.fold(0) { bits, (channel, mask) -> if (ecgLeadOff.isChannelOff(channel)) bits or mask else bits }
