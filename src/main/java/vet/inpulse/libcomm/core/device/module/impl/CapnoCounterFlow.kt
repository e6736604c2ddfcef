/*
 * Turns a waveform flow into a flow of counter bytes: every collect re-collects upstream through a
 * new CapnoCounterCollector.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform

class CapnoCounterFlow(
    private val upstream: Flow<CO2Waveform>
) : Flow<Byte> {
    override suspend fun collect(collector: FlowCollector<Byte>) =
        upstream.collect(CapnoCounterCollector(collector))
}
