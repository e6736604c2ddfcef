package vet.inpulse.libcomm.core.io.interactor

import vet.inpulse.libcomm.core.protocol.message.Message

/** An exchange that started with [originalMessage] failed with [cause]. */
class InteractionError(val originalMessage: Message, cause: Throwable) :
    Exception("Interaction for $originalMessage failed: ${cause.message}", cause)
