/*
 * Message carrying an integer charge value, tagged BatteryCharge.
 */
package vet.inpulse.libcomm.core.protocol.message

data class BatteryCharge(
    val charge: Int
) : Message(MessageType.BatteryCharge)
