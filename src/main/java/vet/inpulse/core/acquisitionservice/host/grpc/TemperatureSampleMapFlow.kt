/*
 * Wraps a raw temperature flow as a proto message flow without flow operators: collecting it
 * collects the upstream through a mapping collector.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import vet.inpulse.core.acquisitionservice.models.TempDataMsg
import vet.inpulse.libcomm.core.device.data.TemperatureData

internal class TemperatureSampleMapFlow(private val upstream: Flow<TemperatureData>) : Flow<TempDataMsg> {
    /**
     * Each collect call creates a fresh wrapper and starts its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<TempDataMsg>) =
        upstream.collect(TemperatureSampleMapCollector(collector))
}
