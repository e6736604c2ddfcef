package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisition.modules.NibpOnlineOscilometrySample
import vet.inpulse.libcomm.core.device.data.NibpStatus

/**
 * Passes on only the samples taken while the NIBP module is controlling the cuff.
 */
class NibpStatusFilterFlow(
    private val source: Flow<NibpOnlineOscilometrySample>,
) : Flow<NibpOnlineOscilometrySample> {
    override suspend fun collect(collector: FlowCollector<NibpOnlineOscilometrySample>) {
        // Samples with any other status are dropped, not held back, so the collector only sees
        // cuff-controlling data.
        source.collect { sample ->
            if (sample.status == NibpStatus.CONTROLLING) collector.emit(sample)
        }
    }
}
