/*
 * Adds each emitted count to the module's capnoLostSamples total.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector

internal class CapnoLostSamplesCollector(
    private val capnoModule: CapnoModuleImpl
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // An emitted zero leaves the total unchanged.
        capnoModule.capnoLostSamples.value += value
    }
}
