/*
 * Wraps a device-data PersistenceValue in a message typed PersistenceValue; the full qualification
 * avoids this class's own name.
 */
package vet.inpulse.libcomm.core.protocol.message

data class PersistenceValue(val value: vet.inpulse.libcomm.core.device.data.PersistenceValue):
    Message(MessageType.PersistenceValue) {}
