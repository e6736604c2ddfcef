/*
 * Message of type SetSerialNumber whose serial number string is checked when the message is built.
 */
package vet.inpulse.libcomm.core.protocol.message

import okio.utf8Size

import vet.inpulse.libcomm.core.device.module.CustomizationModule

data class SetSerialNumber(val serialNumber: String) : Message(MessageType.SetSerialNumber) {
    /**
     * require throws IllegalArgumentException when CustomizationModule.validateString returns
     * false, and the error text gives the string's UTF-8 byte size.
     */
    init {
        require(CustomizationModule.validateString(serialNumber)) {
            "Serial number length exceeds max length (64). Length: ${serialNumber.utf8Size()}"
        }
    }
}
