package vet.inpulse.inmonitor.service

import v8.CoroutineScope
import v8.launch
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import y8.SharingStarted
import y8.buffer
import y8.shareIn

internal fun CoroutineScope.startNibpCollectors(
    nibpModule: NibpAcquisitionControllerModule,
    activity: MonitorAcquisitionActivity
) {
    // The buffer holds sampleFrequency * 10 samples, and shareIn lets both collectors below read
    // one upstream.
    val onlineSamples = nibpModule
        .nibpOnlineOscilometryStream
        .buffer(nibpModule.sampleFrequency * 10)
        .shareIn(this, SharingStarted.c())
    launch { onlineSamples.sinkNibpSamples(activity) }
    launch { onlineSamples.collectNibpOnlineBatches(activity) }
}
