/*
 * Turns a device's raw ECG stream into filtered samples, peak timestamps, beep pulses, debounced
 * lead-off state and sample-gap events. The init block buffers the device stream and passes it
 * through per-collection filters and then an online peak detector. The result is shared eagerly in
 * the injected scope, so processing runs even with no subscribers, and two collectors fan it out
 * to the public streams. Separate collectors of the same source compute lead-off state and gaps.
 * Pads mode and the utility frequency are shared mutable state that is read while samples are
 * processed.
 */
package vet.inpulse.core.acquisition.modules.implementations

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.atomicfu.AtomicInt
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vet.inpulse.core.acquisition.acquisitionLogModule
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule
import vet.inpulse.core.acquisition.toPatientFromEcgDetector
import vet.inpulse.core.acquisition.utils.coroutines.downSampling
import vet.inpulse.core.acquisition.utils.coroutines.reduceBatched
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.models.utils.UtilityFrequency
import vet.inpulse.core.signalprocessing.ecg.online_detector.OnlineEcgDetector
import vet.inpulse.libcomm.core.device.data.EcgChannel
import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.libcomm.core.device.data.EcgLeadOff
import vet.inpulse.libcomm.core.device.module.EcgModule
import vet.inpulse.libcomm.core.device.module.EcgTouchingPadsModule
import vet.inpulse.libcomm.core.util.AcquisitionSampleGap
import vet.inpulse.libcomm.core.util.detectGap
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.models.EcgLeadData

/** Translate to index used internally by detector. */
internal fun toDetectorLeadIndex(padMode: Boolean) = if (padMode) 2 else 1

/**
 * Manages the live ECG acquisition pipeline for a connected device: stream buffering, filtering,
 * peak detection, and lead-off monitoring, all scoped to the injected [CoroutineScope].
 */
internal class EcgAcquisitionControllerModuleImpl(
    private val scope: CoroutineScope,
    private val device: EcgModule,
    species: KnownSpecies,
    useSamplingRateEstimator: Boolean,
    internal val noPeakDetectedTimeout: Duration = 5.seconds,
) : EcgAcquisitionControllerModule {
    internal val logger: LoggerInterface = acquisitionLogModule.getLogger(EcgAcquisitionControllerModuleImpl::class)

    /**
     * One processed sample; peakFound is null when the detector's leads are off and the sample was
     * not fed to the detector, otherwise the detector's verdict.
     */
    internal data class ProcessedEcgData(
        var sampleId: Int,
        var filteredData: EcgLeadData,
        var timestamp: Long,
        var peakFound: Boolean?,
        var leadOff: EcgLeadOff,
    )

    /**
     * Starts as UNKNOWN and is only replaced through changeUtilityFrequency; the filter block
     * reads it through its reference to this module.
     */
    internal var utilityFrequency: UtilityFrequency = UtilityFrequency.UNKNOWN

    /** Device's ECG sampling rate. */
    override val samplingRate = device.ecgSamplingRate

    // ── Utility frequency ─────────────────────────────────────────────────────

    internal val utilityFrequencyConfigRequired = AtomicBoolean(false)

    /**
     * The frequency is written before the flag is set, so a thread that sees the AtomicBoolean as
     * true also sees the new frequency.
     */
    override fun changeUtilityFrequency(newFrequency: UtilityFrequency) {
        utilityFrequency = newFrequency
        utilityFrequencyConfigRequired.set(true)
    }

    // ── Data streams ──────────────────────────────────────────────────────────

    /** ECG data type reported by the connected device. */
    override val ecgDataType = device.ecgDataType

    /** Raw unfiltered ECG stream. */
    override val rawDataStream: Flow<EcgData> = device.ecgStream()

    /** Filtered ECG stream. */
    override val filteredDataStream: MutableSharedFlow<EcgLeadData> =
        MutableSharedFlow(extraBufferCapacity = device.ecgSamplingRate.value.toInt() * 4)

    /**
     * Holds ALL_OFF until the first debounced lead-off batch arrives; a StateFlow drops repeated
     * equal values.
     */
    override val ecgLeadOffStream: MutableStateFlow<EcgLeadOff> = MutableStateFlow(EcgLeadOff.ALL_OFF)

    /**
     * No buffer: emit returns at once with no subscribers, but otherwise waits until every
     * subscriber has taken the gap.
     */
    override val ecgGapDetected = MutableSharedFlow<AcquisitionSampleGap>()
    /**
     * This class only emits non-null sample timestamps here, and the buffer holds 50 of them
     * beyond slow subscribers.
     */
    override val rawPeakDetectionStream = MutableSharedFlow<Long?>(extraBufferCapacity = 50)

    override val lostSamples = device.ecgLostSamples

    // ── Pads mode ─────────────────────────────────────────────────────────────

    override val isPadsActive = MutableStateFlow(false)

    /**
     * Devices without touching pads succeed with false and no state change. isPadsActive changes
     * only when the device call succeeds with true, which then moves the detector lead and changes
     * the lead-off rule.
     */
    override suspend fun setPadsActive(active: Boolean): Result<Boolean> {
        if (device !is EcgTouchingPadsModule) {
            logger.d { "Device does not support touching pads" }
            return Result.success(false)
        }
        return withContext(scope.coroutineContext) {
            device.setPadsActive(active).onSuccess { success ->
                if (success) isPadsActive.value = active
            }
        }
    }

    // ── Beep stream ───────────────────────────────────────────────────────────

    internal val _ecgBeepStream: MutableSharedFlow<Unit> = MutableSharedFlow()

    /** Hot stream of beep pulses, one per detected peak. */
    internal val ecgBeepStream: SharedFlow<Unit> = _ecgBeepStream.asSharedFlow()

    // ── Init ──────────────────────────────────────────────────────────────────

    init {
        // Atomic because the collector below writes it while detectPeaks reads it on every sample.
        // With pads on the index is 2, with pads off it is 1.
        val detectorLeadIndex = atomic(toDetectorLeadIndex(isPadsActive.value))
        scope.launch {
            isPadsActive
                .map { toDetectorLeadIndex(it) }
                .collect { value -> detectorLeadIndex.value = value }
        }
        // Read once: the filters, the detector, the timeout threshold and the lead-off window all
        // stay sized for this rate even if samplingRate later changes.
        val initialSamplingRate: Float = samplingRate.value
        val dataStream = device.ecgStream()
        // shareIn without replay means a collector that starts late misses the samples emitted
        // before it started.
        val processedEcgStream: SharedFlow<ProcessedEcgData> =
            dataStream
                .buffer()
                .filterEcgData(device.ecgDataType.numChannels, initialSamplingRate)
                // Peak detector
                .detectPeaks(species, initialSamplingRate, detectorLeadIndex)
                // Shared eagerly so that peak detection runs without subscribers
                .shareIn(scope, SharingStarted.Eagerly)

        // Beep emitter
        scope.launch {
            // _ecgBeepStream has no buffer, so a slow beep subscriber holds up only this
            // collector.
            processedEcgStream.collect { data ->
                if (data.peakFound == true) {
                    _ecgBeepStream.emit(Unit)
                }
            }
        }

        // Filtered data and detected peaks
        scope.launch {
            // filteredDataStream buffers four seconds of samples (2000 at 500 Hz) and then
            // suspends, so the filtered sample is always delivered before that sample's peak
            // timestamp.
            processedEcgStream.collect { data ->
                filteredDataStream.emit(data.filteredData)
                if (data.peakFound == true) {
                    rawPeakDetectionStream.emit(data.timestamp)
                }
            }
        }

        // ECG lead off detection
        scope.launch {
            dataStream.startLeadOffStream(initialSamplingRate)
        }

        scope.launch {
            // Gaps are detected on raw sample ids, independently of filtering and peak detection.
            dataStream.detectGaps()
        }
    }

    private suspend fun Flow<EcgData>.detectGaps() {
        map { it.sampleId }.detectGap()
            .collect { ecgGapDetected.emit(it) }
    }

    private fun Flow<ProcessedEcgData>.detectPeaks(
        species: KnownSpecies,
        fs: Float,
        leadIndex: AtomicInt,
    ): Flow<ProcessedEcgData> {
        // Converts the timeout into samples, e.g. 5 s at 250 Hz gives 5000 * 250 / 1000 = 1250
        // samples.
        val noPeakForTooLongThreshold = (noPeakDetectedTimeout.inWholeMilliseconds * fs / 1000f).toInt()

        fun noPeakDetectedForTooLong(
            sampleId: Int,
            lastPeakFoundSampleId: Int?,
        ): Boolean {
            // Before the first peak there is nothing to time out from, so the detector is never
            // reset until it has found a peak.
            if (lastPeakFoundSampleId == null) return false
            return (sampleId - lastPeakFoundSampleId > noPeakForTooLongThreshold).also { tooLong ->
                if (tooLong) {
                    logger.v { "No peak detected for $noPeakDetectedTimeout ($noPeakForTooLongThreshold samples)" }
                }
            }
        }

        val windowSize = (2 * fs).toInt()
        return flow {
            // A fresh detector is made for each collection of this flow, so its state never leaks
            // between collections.
            val detectorEngine =
                OnlineEcgDetector(
                    species = species.toPatientFromEcgDetector(),
                    fs = fs.toInt(),
                )
            var lastPeakFoundSampleId: Int? = null
            this@detectPeaks.collect { ecgLeadData ->
                val sampleId = ecgLeadData.sampleId
                val timestamp = ecgLeadData.timestamp
                val leadOff = ecgLeadData.leadOff
                // Clearing lastPeakFoundSampleId after a reset stops the check from firing again
                // until another peak is found.
                if (noPeakDetectedForTooLong(sampleId, lastPeakFoundSampleId)) {
                    detectorEngine.reset()
                    lastPeakFoundSampleId = null
                }
                // No detection while the detector's leads are off
                val peakFound =
                    when (leadOff.isDetectorLeadOff()) {
                        true -> {
                            null
                        }

                        false -> {
                            // The lead index is read per sample, so a pads switch takes effect on
                            // the next sample without rebuilding the pipeline.
                            detectorEngine.addSample(
                                ecgLeadData.filteredData[leadIndex.value],
                            )
                        }
                    }
                if (peakFound == true) {
                    lastPeakFoundSampleId = sampleId
                }
                emit(
                    ProcessedEcgData(
                        sampleId = sampleId,
                        filteredData = ecgLeadData.filteredData,
                        timestamp = timestamp,
                        peakFound = peakFound,
                        leadOff = leadOff,
                    ),
                )
            }
        }
    }

    /**
     * FilterEcgDataBlock gets the upstream flow, the channel count, the rate and this module, and
     * is invoked with the downstream collector, which it emits ProcessedEcgData into.
     */
    private fun Flow<EcgData>.filterEcgData(
        numChannels: Int,
        fs: Float,
    ): Flow<ProcessedEcgData> =
        flow {
            // New filters per flow collection, since they are stateful; a pending utility
            // frequency change rebuilds them
            FilterEcgDataBlock(fs, numChannels, this@filterEcgData, this@EcgAcquisitionControllerModuleImpl)(this)
        }

    private suspend fun Flow<EcgData>.startLeadOffStream(fs: Float) {
        // Number of samples in 50 ms
        val count = (50.0 / (1000.0 / fs)).toInt()
        map { it.leadOffs }
            .downSampling(count)
            // A channel counts as off when it is off in 3 of the 5 samples
            .reduceBatched(5) { EcgLeadOff.countLeadOffs(it, 3) }
            .collect {
                // Only debounced results reach the public state; single raw lead-off samples never
                // do.
                ecgLeadOffStream.value = it
            }
    }

    /**
     * In pads mode only V6 matters; otherwise RA or LL being off is enough to stop peak detection.
     */
    internal fun EcgLeadOff.isDetectorLeadOff(): Boolean =
        when (isPadsActive.value) {
            true -> isChannelOff(EcgChannel.V6)
            false -> isChannelOff(EcgChannel.RA) || isChannelOff(EcgChannel.LL)
        }
}
