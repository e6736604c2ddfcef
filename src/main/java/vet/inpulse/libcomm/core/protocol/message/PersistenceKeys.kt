/*
 * Carries a list of PersistenceKey entries as a message tagged PersistenceKeys.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.PersistenceKey

data class PersistenceKeys(
    val keys: List<PersistenceKey>,
) : Message(type = MessageType.PersistenceKeys)
