/*
 * Passes only NibpCalculatorOutput.Success values on to the downstream collector and silently
 * drops every other value, including null.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.models.model.NibpCalculatorOutput

class SuccessFilterCollector(
    private val downstream: FlowCollector<NibpCalculatorOutput.Success>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is NibpCalculatorOutput.Success) {
            downstream.emit(value)
        }
    }
}
