/*
 * Republishes each CO2Waveform sample on the module's capno data stream, wrapped alone in a
 * one-element CapnoData.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform
import vet.inpulse.libcomm.core.protocol.message.CapnoData

internal class CapnoWaveformCollector(
    private val module: CapnoModuleImpl,
) : FlowCollector<CO2Waveform> {
    override suspend fun emit(value: CO2Waveform) {
        module._capnoDataStream.emit(CapnoData(listOf(value)))
    }
}
