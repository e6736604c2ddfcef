package vet.inpulse.libcomm.core.device.module

import vet.inpulse.libcomm.core.util.RgbLedCmd

interface RgbLedModule : DeviceModule {
    /** Runs up to eight LED commands in order. */
    suspend fun executeRgbLedCommands(commands: List<RgbLedCmd>): Result<Boolean>
}
