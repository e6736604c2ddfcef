/*
 * Sends the whole command list as one RgbLedExecuteCmd through the interactor, and returns
 * whatever Result sendAndCheckAckOrNack reports for the device's reply.
 */
package vet.inpulse.libcomm.core.device.module.impl

import vet.inpulse.libcomm.core.device.module.RgbLedModule
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.RgbLedExecuteCmd
import vet.inpulse.libcomm.core.util.RgbLedCmd

internal class RgbLedModuleImpl(private val interactor: Interactor) : RgbLedModule {
    override suspend fun executeRgbLedCommands(commands: List<RgbLedCmd>): Result<Boolean> =
        interactor.sendAndCheckAckOrNack(RgbLedExecuteCmd(commands))
}
