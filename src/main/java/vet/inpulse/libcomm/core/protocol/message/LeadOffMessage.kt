/*
 * Wraps an EcgLeadOff value in a message tagged LeadsOff.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.EcgLeadOff

data class LeadOffMessage(val leadOff: EcgLeadOff) : Message(MessageType.LeadsOff)
