/*
 * Maps each CO2Waveform to its counter byte and passes it to the downstream collector, one
 * emission per waveform.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform

internal class CapnoCounterCollector(
    private val downstream: FlowCollector<Byte>
) : FlowCollector<CO2Waveform> {
    override suspend fun emit(value: CO2Waveform) =
        downstream.emit(value.counter)
}
