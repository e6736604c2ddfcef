/*
 * Turns a stream of NIBP measurement-summary collections into history messages for the gRPC
 * service. Each upstream element is a whole snapshot, so each message carries the full list in its
 * history field.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisitionservice.models.nibpHistoryMsg
import vet.inpulse.core.models.model.NibpMeasurementSummary

// Converts each NIBP history snapshot into a NibpHistoryMsg
// and forwards it to NibpHistoryCollector
internal class NibpHistoryForwarder(
    private val nibpHistoryStream: Flow<Collection<NibpMeasurementSummary>>,
    private val grpc: AcquisitionWebServerGrpc
) {
    /**
     * The call suspends until nibpHistoryStream completes. Snapshots are handled one at a time,
     * and an empty collection still produces a message with an empty history.
     */
    suspend operator fun invoke(scope: CoroutineScope): Unit =
        nibpHistoryStream
            .map { resultList ->
                nibpHistoryMsg { history.addAll(resultList.map { it.toProto() }) }
            }
            .collect(NibpHistoryCollector(grpc))
}
