/*
 * Converts each Boolean it receives with toDetectorLeadIndex and emits the resulting Int to the
 * wrapped collector.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanToLeadIndexCollector(val collector: FlowCollector<Int>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(toDetectorLeadIndex(value))
    }
}
