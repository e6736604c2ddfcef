/*
 * Type predicate that tells whether a protocol message is a WifiConfigurationMessage, including
 * any subtype.
 */
package vet.inpulse.libcomm.core.device.module.impl

import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.WifiConfigurationMessage

internal suspend fun isWifiConfigurationMessage(
    message: Message
): Boolean = message is WifiConfigurationMessage
