/*
 * Message of type SetMac whose only payload is one RemoteAddress.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress

data class SetMac(val macAddress: RemoteAddress) : Message(MessageType.SetMac)
