/*
 * Payload-free singleton request tagged PersistenceGetKeys, so one instance serves every use.
 */
package vet.inpulse.libcomm.core.protocol.message

data object PersistenceGetKeys : Message(type = MessageType.PersistenceGetKeys)
