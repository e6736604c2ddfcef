/*
 * Wraps a device-data PersistenceValue in a message typed PersistenceSetValue.
 */
package vet.inpulse.libcomm.core.protocol.message

data class PersistenceSetValue(val value: vet.inpulse.libcomm.core.device.data.PersistenceValue):
    Message(MessageType.PersistenceSetValue) {}
