/*
 * Holds the LoggerModule that InpulseLogger.register returns for the "persistence" tag.
 */
package vet.inpulse.core.client.persistence

import vet.inpulse.shared.all.log.InpulseLogger
import vet.inpulse.shared.all.log.LoggerModule

val persistenceLogModule: LoggerModule = InpulseLogger.register("persistence")
