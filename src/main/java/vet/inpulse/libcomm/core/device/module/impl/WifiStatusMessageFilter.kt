/*
 * Type predicate that tells whether a protocol message is a WifiStatusMessage or a subtype.
 */
package vet.inpulse.libcomm.core.device.module.impl

import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.WifiStatusMessage

internal suspend fun isWifiStatusMessage(
    message: Message
): Boolean = message is WifiStatusMessage
