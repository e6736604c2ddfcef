/*
 * Asks for the value held under a single PersistenceKey, as a PersistenceGetValue message.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.PersistenceKey

data class PersistenceGetValue(val key: PersistenceKey) : Message(type = MessageType.PersistenceGetValue)
