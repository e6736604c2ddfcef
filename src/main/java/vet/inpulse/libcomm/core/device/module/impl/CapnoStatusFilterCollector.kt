/*
 * Passes downstream only those waveforms whose parameters is a CO2Status; any other parameters
 * value, null included, is dropped.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.protocol.capno.CO2Status
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform

internal class CapnoStatusFilterCollector(
    private val downstream: FlowCollector<CO2Status>
) : FlowCollector<CO2Waveform> {
    override suspend fun emit(value: CO2Waveform) {
        value.parameters.let {
            // After the is check, it can be emitted as a CO2Status without an explicit cast.
            if (it is CO2Status) {
                downstream.emit(it)
            }
        }
    }
}
