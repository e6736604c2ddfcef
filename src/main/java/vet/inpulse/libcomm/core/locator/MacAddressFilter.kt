/*
 * Accepts only MyMac messages; macAddressDef passes it as the response filter.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.MyMac

internal suspend fun macAddressFilter(msg: Message) = msg is MyMac
