/*
 * Converts each successful NIBP calculator output into a summary and adds it to the service's NIBP
 * history controller in emission order.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.utils.toSummary

class NibpSummaryCollector(
    val service: MonitorAcquisitionService
) : FlowCollector<NibpCalculatorOutput.Success> {
    override suspend fun emit(success: NibpCalculatorOutput.Success) {
        service.nibpHistoryController.addNibpMeasurement(success.toSummary())
    }
}
