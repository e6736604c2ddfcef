package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform

/**
 * FlowCollector that filters CO2Waveform messages
 */
internal class CO2WaveformFilterCollector(
    private val collector: FlowCollector<CO2Waveform>
) : FlowCollector<Any?> {

    /**
     * Filters and emits only CO2Waveform instances
     */
    override suspend fun emit(value: Any?) {
        // Null and every other packet type are dropped silently, so downstream only sees
        // CO2Waveform.
        if (value is CO2Waveform) {
            collector.emit(value)
        }
    }
}
