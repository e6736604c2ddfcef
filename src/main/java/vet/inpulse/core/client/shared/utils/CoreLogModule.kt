/*
 * Registers the logger module named "core" and keeps it for use.
 */
package vet.inpulse.core.client.shared.utils

import vet.inpulse.shared.all.log.InpulseLogger
import vet.inpulse.shared.all.log.LoggerModule

val coreLogModule: LoggerModule = InpulseLogger.register("core")
