/*
 * Message of type SetChannelsOn whose only payload is one channel bitmask byte.
 */
package vet.inpulse.libcomm.core.protocol.message

data class SetChannelsOn(val mask: Byte) : Message(MessageType.SetChannelsOn) {
    companion object {
        /**
         * Value 1 sets only bit 0, and the value 6 below sets bits 1 and 2.
         */
        val PAD_ON_CHANNELS_OFF = SetChannelsOn(0b00000001.toByte())
        val PAD_OFF_CHANNELS_ON = SetChannelsOn(0b00000110.toByte())
    }
}
