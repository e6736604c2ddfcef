/*
 * Pairs a protocol message with the epoch it belongs to.
 */
package vet.inpulse.libcomm.core.io.engine

import vet.inpulse.libcomm.core.protocol.message.Message

data class EpochMessage(
    val message: Message,
    val epoch: Epoch
)
