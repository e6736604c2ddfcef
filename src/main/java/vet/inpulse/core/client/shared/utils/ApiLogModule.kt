package vet.inpulse.core.client.shared.utils

import vet.inpulse.shared.all.log.InpulseLogger
import vet.inpulse.shared.all.log.LoggerModule

/** Logger module of the cloud API clients. */
val apiLogModule: LoggerModule = InpulseLogger.register("api")
