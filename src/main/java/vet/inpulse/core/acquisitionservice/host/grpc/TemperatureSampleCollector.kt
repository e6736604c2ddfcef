/*
 * Final stage of the temperature path, which pushes each already mapped proto message into the
 * service's temperature stream.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector

import vet.inpulse.core.acquisitionservice.models.TempDataMsg

internal class TemperatureSampleCollector(private val grpc: AcquisitionWebServerGrpc) : FlowCollector<TempDataMsg> {
    /**
     * Suspends for as long as that stream's emit suspends.
     */
    override suspend fun emit(msg: TempDataMsg) = grpc.service.temperatureStream.emit(msg)
}
