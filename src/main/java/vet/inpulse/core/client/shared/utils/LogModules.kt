package vet.inpulse.core.client.shared.utils

import vet.inpulse.shared.all.log.InpulseLogger
import vet.inpulse.shared.all.log.LoggerModule

/** Logger module of the core client's controllers and utilities. */
val coreLogModule: LoggerModule = InpulseLogger.register("core")

/** Logger module of the cloud API clients. */
val apiLogModule: LoggerModule = InpulseLogger.register("api")
