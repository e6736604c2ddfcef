package vet.inpulse.inmonitor.service

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule
import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.inmonitor.utils.Ecg
import kotlinx.coroutines.flow.buffer

// Reeks ECG-samples in batches naar de ingestelde grafieken. Wanneer de monitorgrafiek gepauzeerd is
// worden samples geconsumeerd maar niet getekend.
internal suspend fun CoroutineScope.collectEcgBatches(
    ecgModule: EcgAcquisitionControllerModule,
    activity: MonitorAcquisitionActivity,
) {
    // Read once, so a later change to samplingRate does not resize the buffer.
    val sampleRate = ecgModule.samplingRate.value
    // Room for about ten seconds of samples, e.g. 250 Hz gives 2500; a fractional rate is
    // truncated.
    val batchCapacity = sampleRate.toInt() * 10

    ecgModule.filteredDataStream
        .buffer(batchCapacity)
        // Batch-venster van 16ms, maximaal 64 samples per batch.
        .collectBatched(interval = 16.toDuration(DurationUnit.MILLISECONDS), size = 64) { batch ->
        if (activity.isGraphPaused) return@collectBatched

        // Every Ecg slot gets each sample through its own selector; the slot config is reread for
        // each sample.
        batch.forEach { sample ->
            activity.slotsConfigState.value.forEachIndexed { index, content ->
                when (content) {
                    is Ecg -> activity.graphs!!.addData(
                        index,
                        content.selector(sample) ?: 0f
                    )
                    else -> {}
                }
            }
        }
    }
}
