/*
 * Launches two coroutines in the receiver scope that read one shared stream of online oscillometry
 * samples: one runs the pressure loop, and the other sends batches to the activity.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.shareIn

internal fun CoroutineScope.startNibpCollectors(
    nibpModule: NibpAcquisitionControllerModule,
    activity: MonitorAcquisitionActivity
) {
    // A single upstream collection feeds both launches, and the buffer holds ten times
    // sampleFrequency items.
    val onlineSamples = nibpModule
        .nibpOnlineOscilometryStream
        .buffer(nibpModule.sampleFrequency * 10)
        .shareIn(this, SharingStarted.Eagerly)
    launch { with(NibpPressureLoop(onlineSamples, activity)) { collectPressures() } }
    launch { onlineSamples.collectNibpOnlineBatches(activity) }
}
