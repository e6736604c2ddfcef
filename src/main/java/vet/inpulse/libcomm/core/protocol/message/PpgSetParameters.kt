/*
 * Carries a PpgState in a message typed PpgSetParameters.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.PpgState

data class PpgSetParameters(val params: PpgState): Message(MessageType.PpgSetParameters)
