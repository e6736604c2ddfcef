/*
 * Turns a device's PPG samples into filtered waveform samples, sensor status, smoothed SpO2 and
 * perfusion index, peak events and gap notices. The constructor builds one processed flow, shared
 * eagerly in the given scope, that passes each raw sample through a Spo2Calculator and the
 * calibration controller. Coroutines launched in init then fan that flow out to the published
 * streams, each in its own collector. A utility frequency change reaches the processing loop
 * through a flag that is checked before each sample. Calibration starts once at construction and
 * can be restarted on request.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import vet.inpulse.core.acquisition.acquisitionLogModule
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.PpgAcquisitionData
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.PpgCalibrationController
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.PpgParametersProvider
import vet.inpulse.core.models.streams.Spo2Sample
import vet.inpulse.core.models.utils.UtilityFrequency
import vet.inpulse.core.signalprocessing.Spo2Calculator
import vet.inpulse.core.signalprocessing.filters.MovingAverageFilter
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.PpgCalibrationControlMode
import vet.inpulse.libcomm.core.device.data.PpgData
import vet.inpulse.libcomm.core.device.data.PpgState
import vet.inpulse.libcomm.core.device.module.PpgModule
import vet.inpulse.libcomm.core.util.detectGap
import vet.inpulse.shared.all.log.LoggerInterface

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update

internal class PpgAcquisitionControllerModuleImpl(
    private val scope: CoroutineScope,
    private val ppgModule: PpgModule,
    internal val deviceType: DeviceType,
    internal val firmwareVersion: Int,
    ppgParametersProvider: PpgParametersProvider,
    useSamplingRateEstimator: Boolean,
    internal val noPeakDetectedTimeout: Duration = 5.seconds,
) : PpgAcquisitionControllerModule {

    internal val logger: LoggerInterface = acquisitionLogModule.getLogger("PPG-Controller")

    /**
     * Twice the sampling rate read at construction, so a count of about two seconds of samples;
     * for example 250 Hz gives 500 consecutive not-ok samples.
     */
    internal val sensorDisconnectedThreshold = ppgModule.ppgSamplingRate.value.toInt() * 2

    internal var utilityFrequency = UtilityFrequency.UNKNOWN
    private val samplingRateState = ppgModule.ppgSamplingRate

    override val samplingRate: StateFlow<Float>
        get() = samplingRateState

    /**
     * Calibration is offered unless the module reports that the device controls it fully.
     */
    private val supportCalibrationValue: Boolean =
        ppgModule.ppgCalibrationControlMode != PpgCalibrationControlMode.FULL_DEVICE
    override val supportCalibration get() = supportCalibrationValue

    // Set when the utility frequency changes so that processing picks up the new value
    internal val utilityFrequencyConfigRequired = AtomicBoolean(false)

    /**
     * With no buffer and no replay, emit waits for current subscribers, and a gap signalled while
     * nobody is collecting is dropped.
     */
    override val gapDetected: MutableSharedFlow<Unit> = MutableSharedFlow(
        extraBufferCapacity = 0,
    )

    /**
     * Buffers four times the sampling rate, for example 1000 samples at 250 Hz, so a slow
     * subscriber does not at once stall the collector; once the buffer is full, emit suspends.
     */
    override val ppgSampleStream: MutableSharedFlow<PpgAcquisitionData> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = ppgModule.ppgSamplingRate.value.toInt() * 4,
    )

    override val ppgStatusStream: MutableStateFlow<PpgStatus> = MutableStateFlow(PpgStatus.NORMAL)

    override val rawSpo2Stream: MutableSharedFlow<Spo2Sample> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 20
    )

    override val spo2Stream: MutableStateFlow<Float> = MutableStateFlow(0f)

    override val perfusionIndexStream: MutableStateFlow<Float> = MutableStateFlow(0f)

    override val rawPeakDetectionStream: MutableSharedFlow<Long?> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 20
    )

    override val rawDataStream = ppgModule.ppgStream()

    /**
     * Has no buffer, so each beep suspends the SpO2 collector until every subscriber has received
     * it.
     */
    internal val _ppgBeepStream = MutableSharedFlow<Unit>()
    val ppgBeepStream = _ppgBeepStream.asSharedFlow()

    override val lostSamples = ppgModule.ppgLostSamples

    internal val ppgCalibrationController = PpgCalibrationController(
        scope,
        ppgModule,
    ) {
        // Falls back to the default V2 parameters when the provider returns null for this device
        // type and firmware.
        ppgParametersProvider.getPpgCalibrationParameters(deviceType, firmwareVersion)
            ?: PpgParametersProvider.getDefaultCalibrationParametersV2()
    }

    init {
        val fs = samplingRate.value
        // The sampling rate is read once here, so later changes to it do not reach the calculator.
        // Eager sharing starts collecting at once and runs each raw sample through the calculator
        // and calibration controller a single time, however many collectors exist; with no replay,
        // samples emitted before a collector subscribes are lost to it.
        val processedDataFlow = ppgModule.ppgStream().processData(fs).shareIn(
            scope = scope,
            started = SharingStarted.Eagerly,
        )

        scope.launch {
            processedDataFlow.collect { processedData ->
                ppgSampleStream.emit(processedData.filteredData)
            }
        }

        scope.launch {
            // Starts from NORMAL and only writes statuses that differ from the current value.
            ppgStatusStream.value = PpgStatus.NORMAL
            processedDataFlow.map { processedData ->
                processedData.status
            }.filter { status ->
                status != ppgStatusStream.value
            }.collect { status ->
                ppgStatusStream.value = status
            }
        }

        scope.launch {
            val spo2Filter = MovingAverageFilter(6)
            val perfusionIndexFilter = MovingAverageFilter(6)
            spo2Stream.update { 0f }
            perfusionIndexStream.update { 0f }
            var notOkSamples = 0
            var lastPeakDetectedSample: Int? = null
            // Converts the timeout to a sample count; for example 5 s at 250 Hz gives 5000 * 250 /
            // 1000 = 1250 samples.
            val noPeakDetectedTimeoutSamples =
                (noPeakDetectedTimeout.inWholeMilliseconds * samplingRate.value / 1000f).toInt()

            fun noPeakDetectedForTooLong(sampleId: Int, lastPeakSample: Int?): Boolean {
                // No timeout is counted until a first peak has been seen since the last reset.
                if (lastPeakSample == null) {
                    return false
                }
                // Measured in sample ids, so it must pass the limit strictly; at 1250 the 1251st
                // sample after a peak triggers it.
                val tooLong = sampleId - lastPeakSample > noPeakDetectedTimeoutSamples
                if (tooLong) {
                    logger.v { "No peak detected for more than $noPeakDetectedTimeoutSamples samples ($noPeakDetectedTimeout)" }
                }
                return tooLong
            }

            // Clears the filters and published values and signals that no peak is being tracked
            suspend fun resetDetector() {
                spo2Filter.clear()
                spo2Stream.update { 0f }
                perfusionIndexFilter.clear()
                perfusionIndexStream.update { 0f }
                rawPeakDetectionStream.emit(null)
                logger.d { "Peak detector reset" }
            }

            processedDataFlow.collect { processedData ->
                if (processedData.status.notOk) {
                    notOkSamples++
                    if (notOkSamples == sensorDisconnectedThreshold) {
                        lastPeakDetectedSample = null
                        resetDetector()
                    }
                    return@collect
                }
                notOkSamples = 0
                val spo2Values = processedData.spo2Values
                // A non-null result means the calculator found a peak on this sample, which drives
                // the beep, the peak time and the SpO2 values.
                if (spo2Values != null) {
                    lastPeakDetectedSample = processedData.sampleId
                    _ppgBeepStream.emit(Unit)
                    rawPeakDetectionStream.emit(processedData.timestamp)
                    rawSpo2Stream.emit(Spo2Sample(processedData.timestamp, spo2Values.saturation.toFloat()))
                    // Publishes the value the six-sample moving average filter returns for the new
                    // saturation reading.
                    spo2Stream.update {
                        spo2Filter.addSample(spo2Values.saturation.toFloat())
                    }
                    perfusionIndexStream.update {
                        perfusionIndexFilter.addSample(spo2Values.perfusionIndex.toFloat())
                    }
                } else if (noPeakDetectedForTooLong(processedData.sampleId, lastPeakDetectedSample)) {
                    lastPeakDetectedSample = null
                    resetDetector()
                }
            }
        }

        scope.launch {
            // Uses its own subscription to the module's stream, looking only at sample ids; each
            // gap found emits one signal.
            ppgModule.ppgStream().map {
                it.sampleId
            }.detectGap().collect {
                gapDetected.emit(Unit)
            }
        }

        scope.launch {
            // Calibration starts once when the controller is built.
            ppgCalibrationController.startPpgCalibration()
        }

    }

    private fun Flow<PpgData>.processData(fs: Float): Flow<ProcessedPpgData> = flow {
        // A calculator is made per collection with the frequency current at that moment.
        val spo2Calculator = Spo2Calculator(fs, utilityFrequency)
        collect { data ->
            if (utilityFrequencyConfigRequired.getAndSet(false)) {
                spo2Calculator.changeUtilityFrequency(utilityFrequency)
            }
            // The raw sample goes to the calibration controller for status, while SpO2 is computed
            // from the filtered sample.
            val filteredData = spo2Calculator.filter(data)
            emit(
                ProcessedPpgData(
                    sampleId = data.sampleId,
                    filteredData = filteredData,
                    status = ppgCalibrationController.addSample(data),
                    timestamp = data.timestamp,
                    spo2Values = spo2Calculator.addSample(filteredData),
                )
            )
        }
    }

    /**
     * Only these three statuses count as not ok; every other status is treated as a good sample.
     */
    internal val PpgStatus.notOk: Boolean
        get() = this == PpgStatus.CABLE_DISCONNECTED
                || this == PpgStatus.LEAD_OFF
                || this == PpgStatus.SENSOR_ERROR

    override fun changeUtilityFrequency(newFrequency: UtilityFrequency) {
        // The frequency is stored before the flag is raised, so the loop reads the new value when
        // it sees the flag.
        utilityFrequency = newFrequency
        utilityFrequencyConfigRequired.set(true)
    }

    override suspend fun getPpgParameters(): Result<PpgState> {
        return ppgModule.getPpgParameters()
    }

    override suspend fun setPpgParameters(state: PpgState): Result<Boolean> {
        return ppgModule.setPpgParameters(state)
    }

    override fun startPpgCalibration() {
        // Each call launches a new calibration coroutine and returns without waiting for it.
        scope.launch { ppgCalibrationController.startPpgCalibration() }
    }

    internal data class ProcessedPpgData(
        var sampleId: Int,
        var filteredData: PpgAcquisitionData,
        var status: PpgStatus,
        var timestamp: Long,
        var spo2Values: Spo2Calculator.Spo2values?,
    ) {
        /**
         * True exactly when the calculator returned SpO2 values for this sample.
         */
        val peakFound: Boolean get() = spo2Values != null
    }

}
