/*
 * Casts each untyped element to AcquisitionAlertState and hands its toProto conversion to the
 * wrapped collector.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertState
import vet.inpulse.core.acquisitionservice.models.AlertStateMsg

class ConfigureAlertMapEmitter<T>(
    private val collector: FlowCollector<AlertStateMsg>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null or any other element type throws here, ending collection.
        val next = (value as AcquisitionAlertState)
        collector.emit(
            next.toProto()
        )
    }
}
