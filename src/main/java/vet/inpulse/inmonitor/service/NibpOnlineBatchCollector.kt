package vet.inpulse.inmonitor.service

import kotlin.time.Duration.Companion.milliseconds
import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.core.acquisition.utils.coroutines.downSampling
import kotlinx.coroutines.flow.SharedFlow
import vet.inpulse.core.acquisition.modules.NibpOnlineOscilometrySample

internal suspend fun SharedFlow<NibpOnlineOscilometrySample>.collectNibpOnlineBatches(activity: MonitorAcquisitionActivity) {
    // Samples are thinned by downSampling(skip = 24), then reach the sink in batches capped at 16
    // ms or 64 items.
    NibpStatusFilterFlow(this)
        .downSampling(skip = 24)
        .let(::NibpOscillometryMapFlow)
        .collectBatched(
            interval = 16.milliseconds,
            size = 64,
            action = OscillometryListAdder(activity)::add
        )
}
