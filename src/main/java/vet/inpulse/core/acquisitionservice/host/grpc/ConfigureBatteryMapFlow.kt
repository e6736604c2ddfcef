/*
 * Presents an untyped source as a Flow of battery messages; each collect call collects the source
 * anew, converting elements through ConfigureBatteryMapEmitter.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.BatteryDataMsg

class ConfigureBatteryMapFlow(
    private val source: Flow<*>
) : Flow<BatteryDataMsg> {
    override suspend fun collect(collector: FlowCollector<BatteryDataMsg>) {
        source.collect(
            ConfigureBatteryMapEmitter(collector)
        )
    }
}
