/*
 * Stores which ECG channels are in lead-off as an Int bitmask, with each EcgChannel contributing
 * its leadOffBitMask. The companion's device-specific factories pass raw bytes to the matching
 * converter. countLeadOffs combines many per-sample masks into one.
 */
package vet.inpulse.libcomm.core.device.data

import vet.inpulse.libcomm.core.device.data.converters.AgileV2EcgLeadOffConverter
import vet.inpulse.libcomm.core.device.data.converters.InCardioLeadOffConverter
import vet.inpulse.libcomm.core.device.data.converters.InCardioV3EcgLeadOffConverter
import vet.inpulse.libcomm.core.device.data.converters.InMonitorBasicLeadOffConverter
import vet.inpulse.libcomm.core.device.data.converters.InMonitorXEcgLeadOffConverter

@JvmInline
value class EcgLeadOff(val leadOffBits: Int) {

    /**
     * Both list constructors add the channels' masks together, so an empty list gives 0, meaning
     * no channel is off.
     */
    constructor(channelsWithLeadOff: Iterable<EcgChannel>) : this(channelsWithLeadOff.sumOf { it.leadOffBitMask })

    constructor(vararg channelsWithLeadOff: EcgChannel) : this(channelsWithLeadOff.sumOf { it.leadOffBitMask })

    fun isChannelOff(channel: EcgChannel): Boolean {
        // The infix and binds tighter than >, so this checks whether the channel's bits are set in
        // leadOffBits.
        return leadOffBits and channel.leadOffBitMask > 0
    }

    fun isAnyChannelOff(): Boolean {
        return leadOffBits > 0
    }

    companion object {
        fun fromInCardio(channelP: Byte, channelN: Byte): EcgLeadOff {
            return InCardioLeadOffConverter.fromDevice(channelP, channelN)
        }

        fun fromAgileV2(deviceLeadOffData: ByteArray): EcgLeadOff {
            return AgileV2EcgLeadOffConverter.fromDevice(deviceLeadOffData)
        }

        fun fromIncardioV3(deviceLeadOffData: ByteArray): EcgLeadOff {
            return InCardioV3EcgLeadOffConverter.fromDevice(deviceLeadOffData)
        }

        fun fromInMonitorX(deviceLeadOffData: ByteArray): EcgLeadOff {
            return InMonitorXEcgLeadOffConverter.fromDevice(deviceLeadOffData)
        }

        fun fromInMonitorBasic(deviceLeadOffData: Byte): EcgLeadOff {
            return InMonitorBasicLeadOffConverter.fromDevice(deviceLeadOffData)
        }

        /** Marks a channel as off when it is off in at least [leadOffThreshold] of the samples. */
        fun countLeadOffs(leadOffSamples: Iterable<EcgLeadOff>, leadOffThreshold: Int): EcgLeadOff {
            var channelsOffBitMask = 0

            for (channel in EcgChannel.entries) {
                // This walks leadOffSamples once per channel, so the iterable must be readable
                // more than once.
                val leadOffCount = leadOffSamples.count { it.isChannelOff(channel) }
                // With a threshold of 2, a channel flagged in 3 of 5 samples is marked off. A
                // threshold of 0 or less marks every channel off, even when there are no samples.
                if (leadOffCount >= leadOffThreshold) {
                    channelsOffBitMask += channel.leadOffBitMask
                }
            }

            return EcgLeadOff(channelsOffBitMask)
        }

        val ALL_OFF: EcgLeadOff
            get() {
                return EcgLeadOff(EcgChannel.entries)
            }

        val ALL_ON: EcgLeadOff
            get() {
                // The getter builds a new value on each read, and the empty vararg sums to 0.
                return EcgLeadOff()
            }
    }
}
