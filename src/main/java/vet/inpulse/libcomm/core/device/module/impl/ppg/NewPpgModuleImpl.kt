/*
 * Turns PPG data messages from the device engine into timestamped PpgData samples with
 * current-converted values, and publishes them on a shared flow. It also sends calibration,
 * parameter and diagnosis requests through the Interactor. startConvertingSamples runs three
 * coroutines under one supervisor job: one converts and emits samples, one copies the
 * sampling-rate estimate into ppgSamplingRate, and one adds sample-id gaps to ppgLostSamples.
 * Calling it again cancels the previous job first, and stopConvertingData cancels it without
 * restarting. The request methods check their input locally and report problems as Result failures
 * rather than throwing.
 */
package vet.inpulse.libcomm.core.device.module.impl.ppg

import kotlinx.datetime.Clock
import kotlin.math.roundToLong
import kotlin.ranges.ClosedRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import vet.inpulse.libcomm.core.device.data.PpgCalibrationControlMode
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters
import vet.inpulse.libcomm.core.device.data.PpgData
import vet.inpulse.libcomm.core.device.data.PpgDiagnosis
import vet.inpulse.libcomm.core.device.data.PpgState
import vet.inpulse.libcomm.core.device.module.PpgModule
import vet.inpulse.libcomm.core.device.module.impl.SampleIdWithTimestamp
import vet.inpulse.libcomm.core.io.engine.whileStopNotSignaled
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.ModuleConfig
import vet.inpulse.libcomm.core.protocol.message.PpgDataMessage
import vet.inpulse.libcomm.core.protocol.message.PpgDiagnosisMessage
import vet.inpulse.libcomm.core.protocol.message.PpgGetDiagnosis
import vet.inpulse.libcomm.core.protocol.message.PpgGetParameters
import vet.inpulse.libcomm.core.protocol.message.PpgModuleSample
import vet.inpulse.libcomm.core.protocol.message.PpgParameters
import vet.inpulse.libcomm.core.protocol.message.PpgSetParameters
import vet.inpulse.libcomm.core.protocol.message.PpgStartCalibration
import vet.inpulse.libcomm.core.util.SamplingRateEstimatorImpl
import vet.inpulse.libcomm.core.util.convertPpgRawVoltageToCurrent
import vet.inpulse.libcomm.core.util.detectGap

class NewPpgModuleImpl(private val interactor: Interactor, override val ppgCalibrationControlMode: PpgCalibrationControlMode) : PpgModule {

    companion object {
        private const val TAG = "MonitorV2PpgModule"
    }

    private var acquisitionJob: Job? = null
    /**
     * With no replay, samples emitted while nobody collects are dropped. The extra capacity lets
     * up to 1000 samples queue for slow collectors before emit suspends.
     */
    private val _ppgStream: MutableSharedFlow<PpgData> = MutableSharedFlow(extraBufferCapacity = 1000)

    override val ppgSamplingRate = MutableStateFlow<Float>(0f)
    /**
     * Nothing in this class resets this counter, so it keeps growing across restarts of the
     * conversion.
     */
    override val ppgLostSamples = MutableStateFlow<Int>(0)

    override fun ppgStream(): Flow<PpgData> {
        return _ppgStream
    }

    private fun startMonitoringLostSamples(scope: CoroutineScope) {
        scope.launch {
            // The gap detector collects the same shared flow, so it only sees samples emitted
            // after it subscribes. It counts gaps in the rebased sample ids, not the device ids.
            ppgStream().map { it.sampleId }.detectGap().collect { gap ->
                ppgLostSamples.value += gap.numSamplesLost
            }
        }
    }

    fun startConvertingSamples(scope: CoroutineScope, config: ModuleConfig.Ppg) {
        acquisitionJob?.cancel()
        // The job is created as a child of the scope's Job, so cancelling the scope also stops
        // acquisition. Cancelling this job stops every coroutine launched below.
        val bufferSupervisor = SupervisorJob(scope.coroutineContext[Job])
        acquisitionJob = bufferSupervisor


        val initialSamplingRate = config.samplingRate.nominal
        // The window is ten times the nominal rate; for example, 100 Hz gives a window of 1000.
        val samplingRateCalculationWindowSize = (initialSamplingRate * 10).toInt()
        val samplingRateEstimator = SamplingRateEstimatorImpl(samplingRateCalculationWindowSize)

        // The nominal rate is published right away, so readers see a value before the estimator
        // produces one.
        ppgSamplingRate.value = initialSamplingRate

        scope.launch(bufferSupervisor) {
            launch {
                val initialSamplePeriodMillis = 1000.0 / initialSamplingRate

                // used to calculate the timestamps. The first sample is assigned a [sampleId] and a [timestamp]
                var referenceSampleIdWithTimestamp = SampleIdWithTimestamp(-1, Clock.System.now().toEpochMilliseconds())

                // The epoch is captured at start. Messages tagged with an earlier epoch are
                // filtered out, so stale data from before this start is not converted.
                val latestEpoch = interactor.engine.currentEpoch

                interactor.engine.incomingMessageStream.whileStopNotSignaled(interactor.engine.onStopSignal)
                    .filter { it.epoch >= latestEpoch && it.message is PpgDataMessage }
                    .map { it.message as PpgDataMessage }
                    .map { it.data }
                    .collect {  data ->
                        samplingRateEstimator.update(data.sampleIdOfFirst, data.samples.size)

                        // initialize zero-sample the first time
                        if (!referenceSampleIdWithTimestamp.isInitialized()) {
                            // The reference time is moved back by the length of one packet at the
                            // nominal rate. For example, at 100 Hz a 10-sample packet moves it
                            // back 10 ms × 10 = 100 ms.
                            val now = Clock.System.now().toEpochMilliseconds()
                            referenceSampleIdWithTimestamp = SampleIdWithTimestamp(
                                data.sampleIdOfFirst,
                                now - (initialSamplePeriodMillis * data.samples.size).roundToLong() // t_0 is the estimated moment at which the first sample was generated
                            )
                        }

                        data.samples.withIndex().forEach { (index, sample) ->
                            val sampleId = data.sampleIdOfFirst - referenceSampleIdWithTimestamp.sampleId + index
                            // Timestamps use the nominal period, not the estimated rate, so clock
                            // drift is never corrected. For example, id 23 at 100 Hz lands 230 ms
                            // after the reference.
                            val timestamp = referenceSampleIdWithTimestamp.timestamp + (sampleId * initialSamplePeriodMillis).roundToLong()

                            // emit suspends once the buffer is full, which holds back reading of
                            // further incoming messages.
                            _ppgStream.emit(
                                PpgData(
                                    sampleId = sampleId,
                                    red = getConvertedRed(sample),
                                    infrared = getConvertedIr(sample),
                                    status = sample.calibrationInfo.status,
                                    redRaw = sample.redRaw,
                                    infraredRaw = sample.infraredRaw,
                                    redLightRaw = sample.redLightRaw,
                                    infraredLightRaw = sample.infraredLightRaw,
                                    calibrationInfo = sample.calibrationInfo,
                                    timestamp = timestamp
                                )
                            )
                        }
                    }
            }

            launch {
                // A null estimate is skipped, so the previous rate (at first the nominal one)
                // stays published.
                samplingRateEstimator.estimatedSamplingRate.collect { est ->
                    if (est != null) {
                        ppgSamplingRate.value = est.estimateValue
                    }
                }
            }

            startMonitoringLostSamples(this)
        }
    }

    /**
     * The value passes through unchanged when it lies inside the range; otherwise the replacement
     * is used.
     */
    private fun validOrElse(value: Int, valueRange: ClosedRange<Int>, replacement: Int) = if (!valueRange.contains(value)) replacement else value

    private fun getConvertedIr(sample: PpgModuleSample): Float {
        // An out-of-range gain is replaced with 1 for the first stage and 0 for the second before
        // conversion. The red channel below does the same.
        val validG1 = validOrElse(sample.calibrationInfo.gainIR1, PpgState.VALID_G1_RANGE, 1)
        val validG2 = validOrElse(sample.calibrationInfo.gainIR2, PpgState.VALID_G2_RANGE, 0)
        return convertPpgRawVoltageToCurrent(sample.infraredRaw, sample.infraredLightRaw, validG1, validG2)
    }

    private fun getConvertedRed(sample: PpgModuleSample): Float {
        val validG1 = validOrElse(sample.calibrationInfo.gainRed1, PpgState.VALID_G1_RANGE, 1)
        val validG2 = validOrElse(sample.calibrationInfo.gainRed2, PpgState.VALID_G2_RANGE, 0)
        return convertPpgRawVoltageToCurrent(sample.redRaw, sample.redLightRaw, validG1, validG2)
    }

    override suspend fun calibratePpg(ppgCalibrationParameters: PpgCalibrationParameters): Result<Boolean> {
        // Only MIXED and FULL_CLIENT send a calibration command. Any other mode returns
        // success(false) without contacting the device.
        return when (ppgCalibrationControlMode) {
            PpgCalibrationControlMode.MIXED, PpgCalibrationControlMode.FULL_CLIENT -> {
                // Invalid parameters are rejected before anything is sent.
                if (ppgCalibrationParameters.valid()) {
                    PpgStartCalibration(ppgCalibrationParameters).run {
                        interactor.sendAndCheckAckOrNack(this)
                    }
                } else {
                    Result.failure(IllegalArgumentException("Value in $ppgCalibrationParameters is out of valid bounds."))
                }
            }
            else -> {
                // nothing to do for other modes
                Result.success(false)
            }
        }
    }

    override suspend fun getPpgParameters(): Result<PpgState> {
        // The request is retried once, with a 1000 ms timeout. The predicate means only
        // PpgParameters responses reach the cast in map.
        return interactor.sendAndWaitForResponse(
            message = PpgGetParameters,
            predicate = { it is PpgParameters },
            retries = 1,
            timeoutMillis = 1000
            ).map { (it.message as PpgParameters).params }
    }

    override suspend fun requestPpgDiagnosis(): Result<PpgDiagnosis> {
        // This uses the same retry and timeout as getPpgParameters; the predicate admits only
        // PpgDiagnosisMessage responses.
        return interactor.sendAndWaitForResponse(
            message = PpgGetDiagnosis,
            predicate = { it is PpgDiagnosisMessage },
            retries = 1,
            timeoutMillis = 1000
        ).map { (it.message as PpgDiagnosisMessage).diagnosis }
    }

    override suspend fun setPpgParameters(ppgState: PpgState): Result<Boolean> {
        // An invalid state fails locally and is never sent to the device.
        return if (ppgState.valid()) {
            interactor.sendAndCheckAckOrNack(PpgSetParameters(ppgState))
        } else {
            Result.failure(IllegalArgumentException("Value in $ppgState is out of valid bounds."))
        }
    }

    /**
     * This stops all conversion coroutines. ppgSamplingRate and ppgLostSamples keep their last
     * values.
     */
    fun stopConvertingData() {
        acquisitionJob?.cancel()
        acquisitionJob = null
    }
}
