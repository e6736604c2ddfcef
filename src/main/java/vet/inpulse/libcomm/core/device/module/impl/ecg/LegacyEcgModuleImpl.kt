/*
 * Runs ECG acquisition on a legacy device through an Interactor. startAcquisition sets the gain,
 * starts child coroutines under a new job, and then does the StartAcquisition/PrepareSendEcg and
 * ReadySendEcg handshake. EcgDataMessage packets from the current engine epoch are converted
 * sample by sample to millivolts and emitted on a shared flow. Alongside this, a sampling-rate
 * estimator, a once-a-second lead-off poll and a gap detector over emitted sample ids update state
 * flows. Each EcgData carries the latest polled lead-off state, and stopAcquisition cancels the
 * job and tells the device to stop.
 */
package vet.inpulse.libcomm.core.device.module.impl.ecg

import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.libcomm.core.device.data.EcgDataType
import vet.inpulse.libcomm.core.device.data.EcgLeadOff
import vet.inpulse.libcomm.core.device.module.EcgModule
import vet.inpulse.libcomm.core.device.module.hardware.Ads129xCalculator
import vet.inpulse.libcomm.core.device.module.hardware.AdsCalculator
import vet.inpulse.libcomm.core.io.engine.whileStopNotSignaled
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.message.EcgDataMessage
import vet.inpulse.libcomm.core.protocol.message.EcgGain
import vet.inpulse.libcomm.core.protocol.message.EcgSamplingRate
import vet.inpulse.libcomm.core.protocol.message.GetLeadsOff
import vet.inpulse.libcomm.core.protocol.message.LeadOffMessage
import vet.inpulse.libcomm.core.protocol.message.PrepareSendEcg
import vet.inpulse.libcomm.core.protocol.message.ReadySendEcg
import vet.inpulse.libcomm.core.protocol.message.SetEcgGain
import vet.inpulse.libcomm.core.protocol.message.StartAcquisition
import vet.inpulse.libcomm.core.protocol.message.StopAcquisition
import vet.inpulse.libcomm.core.util.SamplingRateEstimatorImpl
import vet.inpulse.libcomm.core.util.detectGap
import vet.inpulse.libcomm.core.util.isSuccessAndTrue
import vet.inpulse.shared.all.models.EcgLeadData

/**
 * ECG module for legacy devices, driven through an [Interactor].
 */
internal class LegacyEcgModuleImpl(
    private val interactor: Interactor,
    override val ecgDataType: EcgDataType,
) : EcgModule {

    private val logger = libcommLogModule.getLogger(LegacyEcgModuleImpl::class)
    /**
     * Parent of every coroutine in the current acquisition; replaced by each startAcquisition and
     * cleared by stopAcquisition.
     */
    private var acquisitionJob: Job? = null

    /**
     * Mutable ECG stream.
     * [numChannels] is values per [EcgData] representing the number of ECG channels.
     */
    private val numChannels: Int = ecgDataType.numChannels
    /**
     * The extra buffer holds four times the nominal rate in samples, so emit suspends only when a
     * collector falls that many samples behind.
     */
    private val _ecgStream = MutableSharedFlow<EcgData>(
        extraBufferCapacity = defaultSamplingRate.nominal.toInt() * 4,
    )

    override fun ecgStream(): Flow<EcgData> = _ecgStream

    /**
     * Stays 0 until an acquisition publishes the nominal rate, then follows the estimator.
     */
    override val ecgSamplingRate: MutableStateFlow<Float> =
        MutableStateFlow(0f)

    /**
     * Never reset in this class, so lost samples add up across acquisitions.
     */
    override val ecgLostSamples: MutableStateFlow<Int> =
        MutableStateFlow(0)

    /**
     * Listen to incoming ECG data messages, convert their samples to [EcgData] and emit them to [_ecgStream].
     * [ecgSamplingRate] is updated from the estimated sampling rate.
     */
    private fun CoroutineScope.startConvertingEcgData() {
        val nominal = defaultSamplingRate.nominal
        // The minimum sample size is ten times the nominal rate, which is about ten seconds of
        // samples at that rate.
        val samplingRateEstimator = SamplingRateEstimatorImpl(
            minimumSampleSize = (10 * nominal).toInt(),
        )
        // The nominal rate is published at once, so consumers have a rate before the estimator
        // produces its first estimate.
        ecgSamplingRate.value = nominal

        launch {

            val adsCalculator = createAdsCalculator()

            // Lazy, so the reference is fixed when the first sample is converted rather than at
            // launch; every timestamp is an offset from it.
            val referenceTimestamp by lazy { System.currentTimeMillis() }

            // Only messages from the current epoch on are taken into account
            val epoch = interactor.engine.currentEpoch
            // Data messages tagged with an earlier epoch are dropped, so packets left over from a
            // previous session are not converted.
            interactor.engine.incomingMessageStream.whileStopNotSignaled(interactor.engine.onStopSignal)
                .filter { epochMessage ->
                    epochMessage.epoch >= epoch && epochMessage.message is EcgDataMessage
                }
                .map { epochMessage ->

                    // Extract packet
                    (epochMessage.message as EcgDataMessage).data
                }
                .collect { packet ->

                    samplingRateEstimator.update(packet.sampleIdOfFirst, packet.samples.size)

                    // Sample ids count up from the packet's first id, so first id 1000 with three
                    // samples gives 1000, 1001 and 1002; only the first numChannels channel values
                    // are converted.
                    packet.samples.forEachIndexed { idx, ecgSamplePacket ->

                        _ecgStream.emit(
                            createEcgData(
                                epochTimestamp = referenceTimestamp,
                                sampleId = packet.sampleIdOfFirst + idx,
                                rawLeadData = FloatArray(numChannels) { i ->
                                    adsCalculator.adcToMilliVolts(ecgSamplePacket.channels[i])
                                },
                            ),
                        )
                    }
                }
        }

        launch {
            samplingRateEstimator.estimatedSamplingRate.collect { estimate ->
                if (estimate == null) {
                    // A null estimate keeps the previous value, which is the nominal rate until a
                    // real estimate arrives.
                    return@collect
                }
                ecgSamplingRate.value = estimate.estimateValue
            }
        }
    }

    private fun CoroutineScope.startMonitoringLostSamples() {
        launch {
            // Reads this module's own output stream, so gaps in consecutive sample ids add their
            // lost count to the running total.
            ecgStream()
                .map { ecgData ->
                    ecgData.sampleId
                }
                .detectGap()
                .collect { gap ->
                    ecgLostSamples.value = ecgLostSamples.value + gap.numSamplesLost
                }
        }
    }

    /**
     * Periodically check leads status.
     */
    private fun CoroutineScope.startTrackingLeadOff() {
        launch {
            while (isActive) {
                // The delay comes before the request, so the first lead-off query goes out one
                // second after start.
                delay(1000)

                // A failed or timed-out query skips this round and keeps the last known lead-off
                // state.
                val leadsOffMessage = interactor.sendAndWaitForResponse(
                    message = GetLeadsOff,
                    predicate = { msg -> msg is LeadOffMessage },
                    retries = 1,
                    timeoutMillis = 1000,
                ).map { it.message as LeadOffMessage }.getOrNull() ?: continue

                _leadOff.value = leadsOffMessage.leadOff
            }
        }
    }

    /**
     * Start streaming.
     */
    suspend fun startAcquisition(scope: CoroutineScope) {
        // Cancels any earlier pipeline so two collectors never emit into the same stream.
        acquisitionJob?.cancel()

        // Set gain; on failure stop a possibly running acquisition and retry once
        if (!setGain()) {
            logger.d { "failed to set gain during startAcquisition. Trying to stopAcquisition and retry" }
            // The device may still be streaming, so it is stopped before one more attempt; a
            // second failure makes require throw IllegalArgumentException.
            stopAcquisition()
            require(setGain()) { "Failed to set gain to $defaultEcgGain" }
        }

        // A child of the scope's job: cancelling the scope stops the acquisition, but cancelling
        // this job leaves the scope running.
        val job = Job(scope.coroutineContext[Job])
        acquisitionJob = job

        // Collectors are launched before StartAcquisition is sent, so they are already set up when
        // data starts to arrive.
        scope.launch(job) {
            startConvertingEcgData()
            startTrackingLeadOff()
            startMonitoringLostSamples()
        }

        // Start acquisition
        interactor.sendAndWaitForResponse(
            message = StartAcquisition(emptyList()),
            predicate = { msg -> msg is PrepareSendEcg },
            retries = 1,
            timeoutMillis = 1000,
        ).map { it.message as PrepareSendEcg }.onFailure { job.cancel() }.getOrThrow()

        // Send ReadySendEcg
        if (!interactor.sendAndCheckAckOrNack(message = ReadySendEcg, retries = 2, timeoutMillis = 2_000).isSuccessAndTrue()) {
            // The pipeline is cancelled before throwing, so it does not outlive a failed
            // handshake.
            job.cancel()
            error("Failed to confirm ReadySendEcg")
        }
    }

    /**
     * The gain must match the one sent in setGain, or the millivolt values will be scaled wrongly.
     */
    private fun createAdsCalculator(): AdsCalculator = Ads129xCalculator(
        referenceVoltageVolts = 2.4f,
        multiplexerGain = defaultEcgGain.gainValue,
    )

    private fun createEcgData(
        epochTimestamp: Long,
        sampleId: Int,
        rawLeadData: FloatArray,
    ): EcgData {
        // Offset is sampleId times the sample period in ms, rounded; at a nominal 500 Hz, sample 3
        // would get +6 ms.
        val timestamp = epochTimestamp + (1000.0 / defaultSamplingRate.nominal * sampleId).roundToLong()
        return EcgData(
            sampleId = sampleId,
            leads = EcgLeadData(rawLeadData),
            leadOffs = _leadOff.value,
            timestamp = timestamp,
        )
    }

    private suspend fun setGain(): Boolean {
        val gainMessage = SetEcgGain(defaultEcgGain)
        // Returns true only when the exchange succeeds and the device acknowledges.
        return interactor.sendAndCheckAckOrNack(gainMessage).isSuccessAndTrue()
    }

    /**
     * Stop streaming.
     */
    suspend fun stopAcquisition() {
        // The result of the stop request is not checked.
        acquisitionJob?.cancel()
        acquisitionJob = null
        interactor.sendAndCheckAckOrNack(
            message = StopAcquisition(modules = emptyList()),
        )
    }

    /**
     * Starts as ALL_OFF until the first successful poll.
     */
    private val _leadOff = MutableStateFlow(EcgLeadOff.ALL_OFF)

    companion object {

        // The single rate and gain used for gain setup, conversion and timestamps.
        private val defaultSamplingRate = EcgSamplingRate.Hz500
        private val defaultEcgGain = EcgGain.Gain2
    }
}
