/*
 * Wraps a ButtonPress in a message tagged ButtonEvent.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.ButtonPress

data class ButtonPressMessage(
    val buttonPress: ButtonPress
) : Message(MessageType.ButtonEvent)
