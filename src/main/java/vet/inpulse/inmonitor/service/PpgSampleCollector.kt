/*
 * Buffers the module's PPG samples to ten times the sampling rate, which is read once. It then
 * hands batches, capped at 16 ms or 32 items, to the graph feeder.
 */
package vet.inpulse.inmonitor.service

import kotlin.time.Duration.Companion.milliseconds
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import kotlinx.coroutines.flow.buffer

internal suspend fun PpgAcquisitionControllerModule.collectPpgSamples(activity: MonitorAcquisitionActivity) {
    ppgSampleStream
        .buffer(samplingRate.value.toInt() * 10)
        .collectBatched(interval = 16.milliseconds, size = 32) {
            it.addPpgDataToGraphs(activity)
        }
}
