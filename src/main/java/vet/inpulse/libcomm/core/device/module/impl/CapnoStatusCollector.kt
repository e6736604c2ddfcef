/*
 * Copies four flags from each CO2Status onto the module's matching state holders, so every status
 * overwrites the previous values.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.protocol.capno.CO2Status

internal class CapnoStatusCollector(
    private val capnoModule: CapnoModuleImpl
) : FlowCollector<CO2Status> {
    override suspend fun emit(value: CO2Status) = capnoModule.let {
        it.capnoIsWarmingUp.value = value.reverseWarmingUp
        // capnoIsZeroing is set from reverseNotReadyToZero.
        it.capnoIsZeroing.value = value.reverseNotReadyToZero
        it.capnoBreathsDetected.value = value.reverseBreathsDetected
        it.capnoNoBreathsDetected.value = value.reverseNoBreathsDetected
    }
}
