/*
 * Provides a single Koin AcquisitionStarter from two injected dependencies and registers the
 * acquisition logger.
 */
package vet.inpulse.core.acquisition

import org.koin.dsl.module
import vet.inpulse.shared.all.log.InpulseLogger

val acquisitionKoinModule =
    module {
        single {
            AcquisitionStarter(get(), get())
        }
    }

val acquisitionLogModule = InpulseLogger.register("acquisition")
