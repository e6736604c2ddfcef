/*
 * Forwards only the lead-off status of each EcgData sample downstream and drops the lead values.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.libcomm.core.device.data.EcgLeadOff

class LeadOffMapCollector(private val downstream: FlowCollector<EcgLeadOff>) : FlowCollector<EcgData> {
    override suspend fun emit(value: EcgData) {
        downstream.emit(value.leadOffs)
    }
}
