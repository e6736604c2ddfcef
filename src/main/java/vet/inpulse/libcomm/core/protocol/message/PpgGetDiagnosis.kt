/*
 * A message of type PpgGetDiagnosis with no fields, shared as one data object instance.
 */
package vet.inpulse.libcomm.core.protocol.message

data object PpgGetDiagnosis: Message(MessageType.PpgGetDiagnosis)
