/*
 * Accepts only Connected messages; protocolVersionDef passes it as the response filter.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.protocol.message.Connected
import vet.inpulse.libcomm.core.protocol.message.Message

internal suspend fun protocolVersionFilter(msg: Message) = msg is Connected
