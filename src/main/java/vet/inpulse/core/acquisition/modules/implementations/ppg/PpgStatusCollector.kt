/*
 * Collects PPG statuses by assigning each one to impl.ppgStatusStream.value, replacing whatever
 * status it held before.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import kotlinx.coroutines.flow.FlowCollector

internal class PpgStatusCollector(private val impl: PpgAcquisitionControllerModuleImpl) :
        FlowCollector<PpgStatus> {
    override suspend fun emit(value: PpgStatus) {
        impl.ppgStatusStream.value = value
    }
}
