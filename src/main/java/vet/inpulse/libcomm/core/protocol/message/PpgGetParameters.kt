/*
 * A message of type PpgGetParameters with no fields, shared as one data object instance.
 */
package vet.inpulse.libcomm.core.protocol.message

data object PpgGetParameters: Message(MessageType.PpgGetParameters)
