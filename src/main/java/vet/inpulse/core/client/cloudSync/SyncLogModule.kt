package vet.inpulse.core.client.cloudSync

import vet.inpulse.shared.all.log.InpulseLogger
import vet.inpulse.shared.all.log.LoggerModule

/** Logger module of the cloud synchronization. */
val syncLogModule: LoggerModule = InpulseLogger.register("sync")
