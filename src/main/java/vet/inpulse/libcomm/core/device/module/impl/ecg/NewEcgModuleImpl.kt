/*
 * Turns ECG packets from the interactor's engine into a shared stream of per-sample EcgData, with
 * each sample carrying lead values in millivolts, lead-off state, a relative sample id and an
 * estimated timestamp. startConvertingEcgData runs three coroutines under one job: one converts
 * packets, one copies the sampling-rate estimate into ecgSamplingRate, and one adds sample-id gaps
 * to ecgLostSamples. The lambdas chosen per ecgDataType at construction set the channel order and
 * how lead-off bytes are decoded. stopConvertingData cancels that job, and each new start cancels
 * the previous job first.
 */
package vet.inpulse.libcomm.core.device.module.impl.ecg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.libcomm.core.device.data.EcgDataType
import vet.inpulse.libcomm.core.device.data.EcgLeadOff
import vet.inpulse.libcomm.core.device.module.EcgModule
import vet.inpulse.libcomm.core.device.module.hardware.Ads1293Calculator
import vet.inpulse.libcomm.core.device.module.hardware.Ads129xCalculator
import vet.inpulse.libcomm.core.device.module.hardware.AdsCalculator
import vet.inpulse.libcomm.core.device.module.impl.SampleIdWithTimestamp
import vet.inpulse.libcomm.core.io.engine.whileStopNotSignaled
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.message.EcgDataMessage
import vet.inpulse.libcomm.core.protocol.message.EcgGain
import vet.inpulse.libcomm.core.protocol.message.EcgModuleSample
import vet.inpulse.libcomm.core.protocol.message.ModuleConfig
import vet.inpulse.libcomm.core.protocol.message.ModulePacket
import vet.inpulse.libcomm.core.util.SamplingRateEstimatorImpl
import vet.inpulse.libcomm.core.util.detectGap
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.models.EcgLeadData
import kotlin.math.roundToLong

internal class NewEcgModuleImpl(
    private val interactor: Interactor,
    override val ecgDataType: EcgDataType,
) : EcgModule {
    private var acquisitionJob: Job? = null
    private val logger: LoggerInterface = libcommLogModule.getLogger(NewEcgModuleImpl::class)

    private val numChannels = ecgDataType.numChannels
    /**
     * There is no replay, so samples emitted while nobody collects are not kept. With subscribers,
     * emit suspends only once 1000 items are waiting for the slowest one.
     */
    private val _ecgStream = MutableSharedFlow<EcgData>(
        extraBufferCapacity = 1000,
    )

    override val ecgSamplingRate: MutableStateFlow<Float> = MutableStateFlow(0F)
    /**
     * Nothing here resets this counter, so it keeps adding up across start and stop calls.
     */
    override val ecgLostSamples: MutableStateFlow<Int> = MutableStateFlow(0)

    private val leadDataBuilder = when (ecgDataType) {
        EcgDataType.BIPOLARS_WITH_PAD -> { data: FloatArray -> EcgLeadData(data) }
        EcgDataType.BIPOLARS_WITH_1_PRECORDIAL -> { data: FloatArray ->
            // Reorders the channels in place: swaps 1 with 2, then 0 with 2
            var temp = data[2]
            // These swaps change the caller's array in place. With input [a, b, c], the first swap
            // gives [a, c, b] and the second gives [b, c, a].
            data[2] = data[1]
            data[1] = temp
            temp = data[2]
            data[2] = data[0]
            data[0] = temp
            EcgLeadData(data)
        }
        EcgDataType.BIPOLARS_WITH_6_PRECORDIALS -> { data: FloatArray ->
            // Reorders the channels in place: swaps 1 with 2, 0 with 2, then 2 with 7
            var temp = data[2]
            data[2] = data[1]
            data[1] = temp
            temp = data[2]
            data[2] = data[0]
            data[0] = temp
            // After the first two swaps, index 2 holds original channel 0. This swap moves it to
            // index 7 and brings original channel 7 to index 2, so [a, b, c, …, h] becomes [b, c,
            // h, …, a].
            temp = data[7]
            data[7] = data[2]
            data[2] = temp
            EcgLeadData(data)
        }
    }

    private val leadOffBuilder = when (ecgDataType) {
        EcgDataType.BIPOLARS_WITH_PAD -> { data: ByteArray -> EcgLeadOff.fromAgileV2(data) }
        EcgDataType.BIPOLARS_WITH_1_PRECORDIAL -> { data: ByteArray -> EcgLeadOff.fromInMonitorX(data) }
        EcgDataType.BIPOLARS_WITH_6_PRECORDIALS -> { data: ByteArray -> EcgLeadOff.fromIncardioV3(data) }
    }

    private fun startMonitoringLostSamples(scope: CoroutineScope) {
        // This subscribes to the shared stream, so it only sees samples emitted after it starts.
        // It runs in the acquisition job and is cancelled along with it.
        scope.launch {
            ecgStream()
                .map { it.sampleId }
                .detectGap()
                .collect {
                    ecgLostSamples.value += it.numSamplesLost
                }
        }
    }

    override fun ecgStream(): Flow<EcgData> = _ecgStream

    fun startConvertingEcgData(scope: CoroutineScope, config: ModuleConfig.Ecg) {
        acquisitionJob?.cancel()
        // The new job is a child of the scope's Job. Cancelling the scope stops acquisition, while
        // cancelling this job leaves the scope running.
        val job = Job(scope.coroutineContext[Job])
        acquisitionJob = job

        val ecgCalculator = createAdsCalculator(config.gain)
        val initialSamplingFreq = getInitialSamplingFrequency(config)
        ecgSamplingRate.value = initialSamplingFreq
        // The estimator is built with ten times the nominal rate, for example 5330 for 533 Hz.
        val samplingRateEstimator = SamplingRateEstimatorImpl((10 * initialSamplingFreq).toInt())

        scope.launch(job) {
            launch {
                val nominalSamplingRateMillis = 1000.0 / initialSamplingFreq
                // The -1 sample id marks this pair as not yet set. The first packet replaces it.
                var initialSampleTimestampPair = SampleIdWithTimestamp(-1, Clock.System.now().toEpochMilliseconds())
                // Only messages from the current epoch onward are converted, so earlier traffic is
                // skipped.
                val startingEpoch = interactor.engine.currentEpoch

                interactor.engine.incomingMessageStream.whileStopNotSignaled(
                    interactor.engine.onStopSignal,
                )
                    .filter { it.epoch >= startingEpoch && it.message is EcgDataMessage }
                    .map { it.message as EcgDataMessage }
                    .map { it.data }
                    .collect { ecg: ModulePacket<EcgModuleSample> ->
                        samplingRateEstimator.update(
                            idOfFirstSample = ecg.sampleIdOfFirst,
                            numSamples = ecg.samples.size,
                        )

                        // Timestamp of the first sample, estimated back from the arrival of the first packet
                        if (!initialSampleTimestampPair.isInitialized()) {
                            // The packet is treated as just finished. For example, 20 samples at
                            // 500 Hz (2 ms each) place the first sample 40 ms before now.
                            val estimatedTimestamp = Clock.System.now().toEpochMilliseconds() - (ecg.samples.size * nominalSamplingRateMillis).roundToLong()
                            initialSampleTimestampPair = SampleIdWithTimestamp(ecg.sampleIdOfFirst, estimatedTimestamp)
                        }

                        ecg.samples.forEachIndexed { index, adcSamples ->
                            // Converts each channel's ADC value to millivolts
                            val data = FloatArray(numChannels) {
                                ecgCalculator.adcToMilliVolts(adcSamples.channels[it])
                            }

                            // Ids count from the first packet's first sample. If that sample was
                            // 100, index 3 of a packet starting at 120 gets id 23 and timestamp
                            // initial + 46 ms at 500 Hz. Timestamps use the nominal rate, not the
                            // estimate.
                            val currentSampleId = ecg.sampleIdOfFirst - initialSampleTimestampPair.sampleId + index
                            val currentTimestamp =
                                initialSampleTimestampPair.timestamp + (currentSampleId * nominalSamplingRateMillis).roundToLong()
                            val leadOff = adcSamples.leadOff
                            val leadOffByte = if (leadOff != null) {
                                leadOffBuilder(leadOff)
                            } else {
                                logger.d { "Lead off data is null. Using all leads ON." }
                                EcgLeadOff.ALL_ON
                            }
                            // With a full buffer this suspends, which pauses the collection of
                            // further packets.
                            _ecgStream.emit(
                                EcgData(
                                    sampleId = currentSampleId,
                                    leads = leadDataBuilder(data),
                                    leadOffs = leadOffByte,
                                    timestamp = currentTimestamp,
                                ),
                            )
                        }
                    }
            }
            launch {
                samplingRateEstimator.estimatedSamplingRate.collect {
                    if (it != null) {
                        // Null estimates are ignored, so the value stays at the last estimate or
                        // the nominal rate.
                        ecgSamplingRate.value = it.estimateValue
                    }
                }
            }

            startMonitoringLostSamples(this)
        }
    }

    private fun createAdsCalculator(gain: EcgGain): AdsCalculator =
        when (ecgDataType) {
            // This type ignores the configured gain and always uses gain 1.
            EcgDataType.BIPOLARS_WITH_PAD -> Ads1293Calculator(2.4f, 1)
            else -> Ads129xCalculator(2.4f, gain.gainValue)
        }

    private fun getInitialSamplingFrequency(config: ModuleConfig.Ecg) =
        when (ecgDataType) {
            // This type ignores the configured sampling rate.
            EcgDataType.BIPOLARS_WITH_PAD -> AGILE_NOMINAL_FS
            else -> config.samplingRate.nominal
        }

    /**
     * Cancelling stops all three coroutines. ecgSamplingRate and ecgLostSamples keep their last
     * values.
     */
    fun stopConvertingData() {
        acquisitionJob?.cancel()
        acquisitionJob = null
    }

    private fun swap(array: FloatArray, first: Int, second: Int) {
        val temp = array[second]
        array[second] = array[first]
        array[first] = temp
    }

    companion object {
        private const val AGILE_NOMINAL_FS = 533F
    }
}
