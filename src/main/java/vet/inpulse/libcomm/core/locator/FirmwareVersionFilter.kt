/*
 * Accepts only FirmwareVersion messages; fwVersionDef passes it as the response filter.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.protocol.message.FirmwareVersion
import vet.inpulse.libcomm.core.protocol.message.Message

internal suspend fun firmwareVersionFilter(msg: Message) = msg is FirmwareVersion
