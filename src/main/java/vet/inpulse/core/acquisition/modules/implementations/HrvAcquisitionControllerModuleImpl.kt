/*
 * Turns ECG and PPG peak streams into smoothed heart-rate and pulse-rate state flows. Each peak
 * stream is collected in its own coroutine: a null peak clears that stream's moving-average filter
 * and resets its flow, while non-null peaks become intervals between consecutive values. Intervals
 * that pass the species plausibility check are added to the filter. A one-second ticker reads both
 * filters and publishes their means as BPM. The filters are shared between the collectors and the
 * ticker.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.asTimeSource
import kotlin.time.Duration.Companion.seconds
import kotlin.time.ExperimentalTime
import vet.inpulse.core.acquisition.acquisitionLogModule
import vet.inpulse.core.acquisition.isPulseIntervalOk
import vet.inpulse.core.acquisition.modules.BeatsPerMinute
import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule
import vet.inpulse.core.acquisition.toBpm
import vet.inpulse.core.acquisition.utils.coroutines.deltasLong
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.signalprocessing.filters.MovingAverageFilter
import vet.inpulse.libcomm.core.util.timeInterval
import vet.inpulse.shared.all.log.LoggerInterface

@OptIn(ExperimentalTime::class)
internal class HrvAcquisitionControllerModuleImpl(
    scope: CoroutineScope,
    ecgPeakStream: Flow<Long?>,
    ppgPeakStream: Flow<Long?>,
    private val species: KnownSpecies,
    clock: Clock = Clock.System,
) : HrvAcquisitionControllerModule {
    private val logger: LoggerInterface = acquisitionLogModule.getLogger("HRV-Controller")
    override val ecgCardiacFrequencyStream = MutableStateFlow(BeatsPerMinute.timeFromClock(clock))
    override val ppgPulseFrequencyStream = MutableStateFlow(BeatsPerMinute.timeFromClock(clock))

    private val ppgPulseFilter = MovingAverageFilter(KERNEL_SIZE)
    private val cardiacFrequencyFilter = MovingAverageFilter(KERNEL_SIZE)

    init {
        // Calculate HP values from PPG and ECG ---

        var lastEcgPeak by atomic<Long?>(null)
        var lastPpgPeak by atomic<Long?>(null)

        scope.launch {
            ecgPeakStream
                .onEach {
                    if (it == null) {
                        logger.v { "Resetting HRV filter due to null value on ecgPeakStream" }
                        // After this clear the ticker stops publishing for this stream until three
                        // new intervals refill the filter, so the flow keeps the value set on the
                        // next line.
                        cardiacFrequencyFilter.clear()
                        ecgCardiacFrequencyStream.update { BeatsPerMinute.timeFromClock(clock) }
                    }
                    // Records the wall-clock arrival time in epoch milliseconds, not the peak
                    // value, and goes back to null on a reset.
                    lastEcgPeak = it?.let { clock.now().toEpochMilliseconds() }
                }
                .collectDeltaIfIntervalIsOk { cardiacFrequencyFilter.add(it) }
        }

        scope.launch {
            ppgPeakStream
                .onEach {
                    if (it == null) {
                        logger.v { "Resetting HRV filter due to null value on ppgPeakStream" }
                        ppgPulseFilter.clear()
                        ppgPulseFrequencyStream.update { BeatsPerMinute.timeFromClock(clock) }
                    }
                    lastPpgPeak = it?.let { clock.now().toEpochMilliseconds() }
                }
                .collectDeltaIfIntervalIsOk { ppgPulseFilter.add(it) }
        }

        // Using the same clock as the time source keeps tick timing and the BPM timestamps on one
        // clock.
        scope.timeInterval(
            1.seconds,
            timeSource = clock.asTimeSource(),
        ) {
            val now = clock.now().toEpochMilliseconds()
            updateFrequencyState(now, cardiacFrequencyFilter, ecgCardiacFrequencyStream, "ECG")
            updateFrequencyState(now, ppgPulseFilter, ppgPulseFrequencyStream, "PPG")
        }
    }

    /**
     * Nulls are dropped before deltasLong, so the null case is handled only in the onEach step
     * above. Implausible intervals for the species never reach the filter.
     */
    private suspend fun Flow<Long?>.collectDeltaIfIntervalIsOk(collector: (Long) -> Unit) {
        this
            .filterNotNull()
            .deltasLong()
            .filter { species.isPulseIntervalOk(it) }
            .collect { collector(it) }
    }

    private fun updateFrequencyState(
        nowMs: Long,
        filter: MovingAverageFilter,
        flow: MutableStateFlow<BeatsPerMinute>,
        name: String,
    ) {
        // With KERNEL_SIZE 6, integer division gives 6 / 2 = 3. Below that count the flow keeps
        // its previous value.
        if (filter.values.size < KERNEL_SIZE / 2) return // 3 values needed

        val mean = filter.mean.toBpm()

        val bpm = BeatsPerMinute(mean, nowMs)
        logger.v { "($name) Updating BPM: $bpm" }

        flow.update { bpm }
    }

    companion object {
        /**
         * This is the window of both moving averages; half of it is the minimum sample count
         * before a BPM is published.
         */
        private const val KERNEL_SIZE = 6
    }
}
