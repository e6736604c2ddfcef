/*
 * Presents an untyped flow as a flow of NIBP successes: each collect call wraps the given
 * collector in a SuccessFilterCollector and collects the upstream with it.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.models.model.NibpCalculatorOutput

class SuccessFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<NibpCalculatorOutput.Success> {
    override suspend fun collect(collector: FlowCollector<NibpCalculatorOutput.Success>) {
        upstream.collect(SuccessFilterCollector(collector))
    }
}
