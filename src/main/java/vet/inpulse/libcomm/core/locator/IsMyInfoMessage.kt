/*
 * Suspendable predicate that accepts a message only when it is a MyInfo instance.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.MyInfo

internal val IsMyInfoMessage: suspend (Message) -> Boolean = { message ->
    message is MyInfo
}
