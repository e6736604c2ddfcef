/*
 * Connection message whose optional legacy protocol version appears in its string form.
 */
package vet.inpulse.libcomm.core.protocol.message

data class Connected(
    val legacyProtocolVersion: Int? = null
) : Message(MessageType.Connected) {
    /**
     * Replaces the generated toString: null gives "Connected", and 3 gives "Connected (with
     * protocol version 3)".
     */
    override fun toString(): String {
        return buildString {
            append("Connected")
            if (legacyProtocolVersion != null)
                append(" (with protocol version $legacyProtocolVersion)")
        }
    }
}
