package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform

/**
 * Flow wrapper that filters CO2Waveform messages
 */
internal class CO2WaveformFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<CO2Waveform> {

    /**
     * Collects the upstream flow and filters only CO2Waveform messages
     */
    override suspend fun collect(collector: FlowCollector<CO2Waveform>) {
        // Upstream is typed Any? so a mixed packet flow, such as CapnoDataToFlow's output, can
        // feed it directly.
        upstream.collect(CO2WaveformFilterCollector(collector))
    }
}
