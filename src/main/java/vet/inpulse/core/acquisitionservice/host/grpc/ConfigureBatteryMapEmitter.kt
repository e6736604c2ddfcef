package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisitionservice.models.BatteryDataMsg
import vet.inpulse.core.models.model.BatteryInfoModel

class ConfigureBatteryMapEmitter<T>(
    private val collector: FlowCollector<BatteryDataMsg>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Elements must be BatteryInfoModel or null (no reading yet, sent as the empty message);
        // anything else throws ClassCastException and stops collection.
        collector.emit(
            (value as BatteryInfoModel?).toProto()
        )
    }
}
