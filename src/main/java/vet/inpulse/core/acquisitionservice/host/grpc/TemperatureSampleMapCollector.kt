/*
 * Middle stage of the temperature path, which converts each raw sample with toProto and passes the
 * result to the downstream collector.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector

import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisitionservice.models.TempDataMsg
import vet.inpulse.libcomm.core.device.data.TemperatureData

internal class TemperatureSampleMapCollector(private val downstream: FlowCollector<TempDataMsg>) :
    FlowCollector<TemperatureData> {

    /**
     * One sample yields exactly one message, so nothing is dropped or merged.
     */
    override suspend fun emit(value: TemperatureData) = downstream.emit(value.toProto())
}
