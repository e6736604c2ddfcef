package vet.inpulse.inmonitor.service

import kotlin.time.Duration.Companion.milliseconds
import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.core.acquisition.utils.coroutines.downSampling
import y8.SharedFlow

internal suspend fun SharedFlow<*>.collectNibpOnlineBatches(activity: MonitorAcquisitionActivity) {
    // Samples are thinned by downSampling(every = 24), then reach the sink in batches capped at 16
    // ms or 64 items.
    nibpFilterFlow()
        .downSampling(every = 24)
        .nibpMapFlow()
        .collectBatched(
            within = 16.milliseconds,
            atMost = 64,
            collect = nibpBatchSink(activity)
        )
}
