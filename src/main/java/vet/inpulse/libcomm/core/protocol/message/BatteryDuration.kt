/*
 * Message carrying an integer duration value, tagged BatteryDuration.
 */
package vet.inpulse.libcomm.core.protocol.message

data class BatteryDuration(
    val duration: Int
) : Message(MessageType.BatteryDuration)
