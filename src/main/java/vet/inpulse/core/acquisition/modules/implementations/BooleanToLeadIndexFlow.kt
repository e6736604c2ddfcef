/*
 * Presents a Boolean flow as an Int flow: each collect call collects upstream anew, with
 * BooleanToLeadIndexCollector converting every value.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class BooleanToLeadIndexFlow(val upstream: Flow<Boolean>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(BooleanToLeadIndexCollector(collector))
    }
}
