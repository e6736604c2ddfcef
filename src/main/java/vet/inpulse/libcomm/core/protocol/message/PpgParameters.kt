/*
 * Carries a PpgState in a message typed PpgParameters.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.PpgState

data class PpgParameters(val params: PpgState): Message(MessageType.PpgParameters)
