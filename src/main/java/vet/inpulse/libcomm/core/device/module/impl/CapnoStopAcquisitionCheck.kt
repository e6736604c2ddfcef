package vet.inpulse.libcomm.core.device.module.impl

import vet.inpulse.libcomm.core.protocol.capno.StopContinuousMode
import vet.inpulse.libcomm.core.protocol.message.CapnoData
import vet.inpulse.libcomm.core.protocol.message.Message

/**
 * Checks if a Message contains a StopContinuousMode packet
 */
internal class CapnoStopAcquisitionCheck {

    /**
     * Checks if the message is a CapnoData containing a StopContinuousMode packet
     */
    fun check(message: Message): Boolean {
        // Any message that is not CapnoData yields false; one StopContinuousMode anywhere in the
        // packet list is enough for true.
        return (message as? CapnoData)
            ?.data
            ?.any { it is StopContinuousMode } ?: false
    }
}
