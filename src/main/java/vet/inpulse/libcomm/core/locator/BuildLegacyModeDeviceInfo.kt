/*
 * Asks a device in legacy mode for its protocol version, MAC address and firmware info at the same
 * time, then builds a MyInfo from them. If any part is missing, it returns null. The Disconnect in
 * the finally block runs only once the protocol version has arrived.
 */
package vet.inpulse.libcomm.core.locator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.Disconnect
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.MyInfo

suspend fun CoroutineScope.buildLegacyModeDeviceInfo(interactor: Interactor, connectMsg: Message): MyInfo? {
    val protocolVersionDef = async { protocolVersionDef(interactor, connectMsg) }
    val macAddressDef = async { macAddressDef(interactor) }
    val fwVersionDef = async { fwVersionDef(interactor) }

    // This is awaited before the try, so only failures after this point reach the Disconnect in
    // the finally block.
    val protocolVersion = protocolVersionDef.await()

    try {
        val macAddress = macAddressDef.await()
        val fwVersion = fwVersionDef.await()
        if (protocolVersion == null || macAddress == null || fwVersion == null) {
            return null
        }

        // The hardware version comes from the firmware reply's hardwareByte, not from a separate
        // query.
        val hardwareVersion = fwVersion.hardwareByte
        val firmwareVersion = fwVersion.firmwareVersion

        return MyInfo(
            protocolVersion,
            hardwareVersion,
            firmwareVersion,
            macAddress
        )
    } finally {
        // Always end the legacy session, whether the info was built or not
        interactor.sendAndCheckAckOrNack(Disconnect)
    }
}
