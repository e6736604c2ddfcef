package vet.inpulse.libcomm.core.log

import vet.inpulse.shared.all.log.InpulseLogger
import vet.inpulse.shared.all.log.LoggerModule

/** Logger module of libcomm's devices, engines and locator. */
val libcommLogModule: LoggerModule = InpulseLogger.register("libcomm")

/** Logger module of the I/O operators (raw reads and writes). */
val libcommIoLogModule: LoggerModule = InpulseLogger.register("libcomm-io")

/** Whether an engine logs each message it receives and sends. */
data class LogConfiguration(
    val engineLogIncomingMessages: Boolean = false,
    val engineLogOutgoingMessages: Boolean = false,
)
