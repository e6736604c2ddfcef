/*
 * Wraps another status collector and compares each incoming status with impl.ppgStatusStream.value
 * at emit time. Equal statuses are dropped before reaching downstream.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import kotlinx.coroutines.flow.FlowCollector

internal class PpgStatusFilterCollector(
        private val downstream: FlowCollector<PpgStatus>,
        private val impl: PpgAcquisitionControllerModuleImpl
) : FlowCollector<PpgStatus> {
    override suspend fun emit(value: PpgStatus) {
        // Only forwards statuses that differ from the current one
        if (value != impl.ppgStatusStream.value) {
            downstream.emit(value)
        }
    }
}
