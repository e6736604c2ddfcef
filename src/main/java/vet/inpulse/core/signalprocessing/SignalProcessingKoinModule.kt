/*
 * Registers one shared SimpleNibpCalculator, built with 600, as the Koin singleton for
 * NibpCalculator.
 */
package vet.inpulse.core.signalprocessing

import org.koin.dsl.module
import vet.inpulse.core.signalprocessing.nibp.NibpCalculator
import vet.inpulse.core.signalprocessing.nibp.SimpleNibpCalculator

val signalProcessingKoinModule = module {
    single<NibpCalculator> {
        SimpleNibpCalculator(600)
    }
}
