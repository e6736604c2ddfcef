/*
 * Singleton request with no payload, tagged with the GetLeadsOff type.
 */
package vet.inpulse.libcomm.core.protocol.message

data object GetLeadsOff : Message(MessageType.GetLeadsOff)
