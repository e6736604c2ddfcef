/*
 * Asks the device to enter bootloader mode by sending GoToBootloader and returning the Result of
 * waiting for an ack or nack.
 */
package vet.inpulse.libcomm.core.device.module.impl

import vet.inpulse.libcomm.core.device.module.BootloaderModule
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.GoToBootloader

internal class BootloaderModuleImpl(private val interactor: Interactor) : BootloaderModule {

    override suspend fun goToBootloaderMode(): Result<Boolean> =
        interactor.sendAndCheckAckOrNack(GoToBootloader)
}
