/*
 * Message of type SetFriendlyName whose friendly name string is checked when the message is built.
 */
package vet.inpulse.libcomm.core.protocol.message

import okio.utf8Size

import vet.inpulse.libcomm.core.device.module.CustomizationModule

data class SetFriendlyName(val friendlyName: String) : Message(MessageType.SetFriendlyName) {

    /**
     * Construction throws IllegalArgumentException when CustomizationModule.validateString returns
     * false, so no instance holds a rejected name.
     */
    init {
        require(CustomizationModule.validateString(friendlyName)) {
            "Serial number length exceeds max length (64). Length: ${friendlyName.utf8Size()}"
        }
    }
}
