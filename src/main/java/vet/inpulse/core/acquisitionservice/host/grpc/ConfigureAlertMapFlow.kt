/*
 * Presents an untyped source as a Flow of alert messages; each collect call collects the source
 * anew through a ConfigureAlertMapEmitter.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.AlertStateMsg

class ConfigureAlertMapFlow(
    private val source: Flow<*>
) : Flow<AlertStateMsg> {
    override suspend fun collect(collector: FlowCollector<AlertStateMsg>) {
        source.collect(
            ConfigureAlertMapEmitter(collector)
        )
    }
}
