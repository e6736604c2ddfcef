/*
 * Feeds CO2 waveform samples, gathered in 16 ms batches, into every graph slot configured as
 * Capno.
 */
package vet.inpulse.inmonitor.service

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule
import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.inmonitor.utils.Capno

internal suspend fun MonitorAcquisitionActivity.collectCapnoWaveform(capnoModule: CapnoAcquisitionControllerModule) {
    val batchSize = 16.toDuration(DurationUnit.MILLISECONDS)
    capnoModule.co2Waveform.collectBatched(batchSize, 8) { values ->
        if (isGraphPaused) {
            return@collectBatched
        }
        // The slot list is read for each sample, so a slot change made mid-batch takes effect at
        // once.
        values.forEach { value ->
            slotsConfigState.value.forEachIndexed { index, slotType ->
                if (slotType is Capno) graphs!!.addData(index, value)
            }
        }
    }
}
