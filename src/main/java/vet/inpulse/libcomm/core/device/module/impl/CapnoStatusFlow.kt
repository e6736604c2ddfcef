/*
 * Turns a waveform flow into a flow of CO2Status values; each collect re-collects upstream through
 * a new CapnoStatusFilterCollector, so waveforms without a status emit nothing.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.protocol.capno.CO2Status
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform

class CapnoStatusFlow(
    private val upstream: Flow<CO2Waveform>
) : Flow<CO2Status> {
    override suspend fun collect(collector: FlowCollector<CO2Status>) =
        upstream.collect(CapnoStatusFilterCollector(collector))
}
