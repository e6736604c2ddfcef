/*
 * Turns combined ECG/PPG packets from the interactor's incoming message stream into separate ECG
 * and PPG sample flows, and sends PPG calibration and parameter commands through the same
 * interactor. startConvertingSamples starts a supervised group of coroutines: one collects packets
 * and emits two ECG samples and one PPG sample per packet, one feeds the estimated PPG rate into
 * both sampling-rate flows, and one counts lost samples. Timestamps are interpolated from the
 * wall-clock time of the first packet and the nominal sample periods. stopConvertingSamples
 * cancels that group. V2 PPG conversion keeps the last valid gains between packets, so an
 * out-of-range reported gain reuses the previous one.
 */
package vet.inpulse.libcomm.core.device.module.impl.ecg

import kotlin.math.roundToLong
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

import kotlinx.datetime.Clock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.libcomm.core.device.data.EcgDataType
import vet.inpulse.libcomm.core.device.data.EcgLeadOff
import vet.inpulse.libcomm.core.device.data.PpgCalibrationControlMode
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters
import vet.inpulse.libcomm.core.device.data.PpgData
import vet.inpulse.libcomm.core.device.data.PpgDiagnosis
import vet.inpulse.libcomm.core.device.data.PpgState
import vet.inpulse.libcomm.core.device.module.EcgModule
import vet.inpulse.libcomm.core.device.module.PpgModule
import vet.inpulse.libcomm.core.device.module.hardware.Ads129xCalculator
import vet.inpulse.libcomm.core.io.engine.whileStopNotSignaled
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.EcgPpgData
import vet.inpulse.libcomm.core.protocol.message.EcgSamplingRate
import vet.inpulse.libcomm.core.protocol.message.MonitorEcgSample
import vet.inpulse.libcomm.core.protocol.message.MonitorPpgSample
import vet.inpulse.libcomm.core.protocol.message.PpgDiagnosisMessage
import vet.inpulse.libcomm.core.protocol.message.PpgGetDiagnosis
import vet.inpulse.libcomm.core.protocol.message.PpgGetParameters
import vet.inpulse.libcomm.core.protocol.message.PpgParameters
import vet.inpulse.libcomm.core.protocol.message.PpgSamplingRate
import vet.inpulse.libcomm.core.protocol.message.PpgSetParameters
import vet.inpulse.libcomm.core.protocol.message.PpgStartCalibration
import vet.inpulse.libcomm.core.util.convertPpgRawVoltageToCurrent
import vet.inpulse.libcomm.core.util.detectGap
import vet.inpulse.libcomm.core.util.SamplingRateEstimatorImpl
import vet.inpulse.shared.all.models.EcgLeadData

internal class EcgPpgModuleForInMonitorBasic(private val interactor: Interactor, override val ppgCalibrationControlMode: PpgCalibrationControlMode) :
    EcgModule, PpgModule {

    private var acquisitionJob: Job? = null
    /**
     * Gain fallbacks start at G1 = 1 and G2 = 0 and are only replaced once a V2 packet reports a
     * gain inside the valid range.
     */
    private var lastG1Red = 1
    private var lastG1IR = 1
    private var lastG2Red = 0
    private var lastG2IR = 0
    /**
     * Converts ADS129x ADC codes to millivolts using a 2.4 V reference and a multiplexer gain of
     * 2.
     */
    private val adsCalculator = Ads129xCalculator(referenceVoltageVolts = 2.4f, multiplexerGain = 2)
    /**
     * Sized at two ECG samples for each PPG sample, matching the two ECG readings carried by every
     * packet.
     */
    private val _ecgStream = MutableSharedFlow<EcgData>(extraBufferCapacity = DEFAULT_ECG_BUFFER_SIZE)
    private val _ppgStream = MutableSharedFlow<PpgData>(extraBufferCapacity = DEFAULT_PPG_BUFFER_SIZE)
    override fun ecgStream(): Flow<EcgData> = _ecgStream
    override fun ppgStream(): Flow<PpgData> = _ppgStream
    override val ppgSamplingRate = MutableStateFlow(0f)
    override val ecgSamplingRate = MutableStateFlow(0f)
    override val ppgLostSamples = MutableStateFlow(0)
    override val ecgLostSamples = MutableStateFlow(0)
    override val ecgDataType: EcgDataType = EcgDataType.BIPOLARS_WITH_1_PRECORDIAL
    /**
     * Gaps are found in PPG sample ids, which are raw packet ids, and each packet holds two ECG
     * samples. For example, a gap of 3 packets adds 3 to the PPG counter and 6 to the ECG counter.
     * The counters are never reset here.
     */
    private fun startMonitoringLostSamples(scope: CoroutineScope) {
        scope.launch {
            ppgStream().map { it.sampleId }
                .detectGap().collect {
                    ppgLostSamples.value += it.numSamplesLost
                    ecgLostSamples.value += it.numSamplesLost * 2
                }
        }
    }

    fun startConvertingSamples(scope: CoroutineScope) {
        // Cancelling any earlier acquisition first keeps repeated calls from running two
        // collectors on the same flows.
        acquisitionJob?.cancel()
        // The child SupervisorJob is tied to the scope's Job, so cancelling it stops only these
        // coroutines, and a failure in one child does not cancel its siblings.
        val acquisitionJob = SupervisorJob(scope.coroutineContext[Job])
        this.acquisitionJob = acquisitionJob
        // The estimator size is ten times the nominal PPG rate, for example 2500 at 250 Hz.
        val ppgSamplingRateEstimator = SamplingRateEstimatorImpl((10 * defaultPpgSamplingRate.nominal).toInt())
        // Publishes the nominal rates, with ECG at twice PPG, until the first estimate arrives.
        updateSamplingRate(defaultPpgSamplingRate.nominal)
        scope.launch(acquisitionJob) {
            launch {
                // The lazy value reads the clock on first access, which happens inside the first
                // collected packet. This anchors every timestamp to that packet's arrival rather
                // than to the job's start. NONE mode is used because only this collector reads it.
                val firstSampleTimestamp: Long by lazy<Long>(LazyThreadSafetyMode.NONE) { Clock.System.now().toEpochMilliseconds() }
                // 1000 divided by the nominal rate gives the sample period in milliseconds, for
                // example 2 ms at 500 Hz.
                val tsEcg = 1000.0 / defaultEcgSamplingRate.nominal
                val tsPpg = 1000.0 / defaultPpgSamplingRate.nominal
                var firstPacketId = -1
                // Messages from earlier epochs are dropped, so packets from a previous session
                // cannot enter this one.
                val epoch = interactor.engine.currentEpoch
                interactor.engine.incomingMessageStream.whileStopNotSignaled(interactor.engine.onStopSignal)
                    .filter { it.epoch >= epoch }
                    .filter { it.message is EcgPpgData }.map { it.message as EcgPpgData }
                    .collect { ecgPpgSample ->
                        if (firstPacketId < 0) firstPacketId = ecgPpgSample.packetId

                        // Each packet counts as one PPG sample for the rate estimate.
                        ppgSamplingRateEstimator.update(ecgPpgSample.packetId, 1)

                        val startMillis: Long = firstSampleTimestamp
                        // ECG samples from timestamp interpolation
                        emitEcgSamples(startMillis, ecgPpgSample, tsEcg, firstPacketId)
                        emitPpgSample(startMillis, ecgPpgSample, tsPpg, firstPacketId)
                    }
            }
            launch {
                ppgSamplingRateEstimator.estimatedSamplingRate.collect {
                    if (it != null) {
                        updateSamplingRate(it.estimateValue)
                    }
                }
            }
            startMonitoringLostSamples(this)
        }
    }

    private suspend fun emitEcgSamples(
        firstTimestamp: Long,
        packet: EcgPpgData,
        ts: Double,
        firstPacketId: Int
    ) {
        // ECG ids advance by two per packet. With a first id of 100, packet 103 gives offset 6. At
        // a 2 ms period its first sample is stamped start + 12 ms and its second, id 7, is stamped
        // start + 14 ms.
        val offset = (2 * (packet.packetId - firstPacketId))
        val timestampEcg = firstTimestamp + (offset * ts).roundToLong()
        val ecgStreamSample = convertEcgSamples(packet.ecgSample1)
        val ecgStreamSample2 = convertEcgSamples(packet.ecgSample2)

        val ecgPacket1 = EcgData(
            sampleId = offset,
            leads = ecgStreamSample,
            leadOffs = EcgLeadOff.fromInMonitorBasic(packet.ecgSample1.leadOff),
            timestamp = timestampEcg
        )
        val ecgPacket2 = EcgData(
            sampleId = offset + 1,
            leads = ecgStreamSample2,
            leadOffs = EcgLeadOff.fromInMonitorBasic(packet.ecgSample2.leadOff),
            timestamp = (timestampEcg + ts).roundToLong()
        )
        _ecgStream.emit(ecgPacket1)
        _ecgStream.emit(ecgPacket2)
    }

    private suspend fun emitPpgSample(
        firstTimestamp: Long,
        packet: EcgPpgData,
        ts: Double,
        firstPacketId: Int
    ) {
        // Unlike ECG, the PPG sampleId is the raw packet id, not the offset. The timestamp is
        // start + (id − first id) × period, for example start + 12 ms for 3 packets at 4 ms.
        val timestampPpg = firstTimestamp + ((packet.packetId - firstPacketId) * ts).roundToLong()
        // V1 carries already converted values as float bits and no raw readings. V2 carries raw
        // and ambient-light readings that are converted with the current gains.
        val ppgStreamSample = when (val ppgSample = packet.ppgSample) {
            is MonitorPpgSample.V1 -> PpgData(
                sampleId = packet.packetId,
                red = Float.fromBits(ppgSample.red),
                infrared = Float.fromBits(ppgSample.infraRed),
                status = ppgSample.status,
                redRaw = null,
                infraredRaw = null,
                redLightRaw = null,
                infraredLightRaw = null,
                calibrationInfo = ppgSample.state,
                timestamp = timestampPpg
            )
            is MonitorPpgSample.V2 -> PpgData(
                sampleId = packet.packetId,
                red = ppgSample.convertedRed,
                infrared = ppgSample.convertedIr,
                status = ppgSample.state.status,
                calibrationInfo = ppgSample.state,
                timestamp = timestampPpg,
                redRaw = ppgSample.red,
                infraredRaw = ppgSample.infraRed,
                redLightRaw = ppgSample.redLight,
                infraredLightRaw = ppgSample.infraRedLight,
            )
        }
        _ppgStream.emit(ppgStreamSample)
    }

    private fun convertEcgSamples(sample: MonitorEcgSample): EcgLeadData {
        return EcgLeadData(
            data = floatArrayOf(
                adsCalculator.adcToMilliVolts(sample.voltageA),
                adsCalculator.adcToMilliVolts(sample.voltageB),
                adsCalculator.adcToMilliVolts(sample.voltageC)
            )
        )
    }

    /**
     * Reading this property has a side effect: it updates the stored IR gains before converting. A
     * reported gain outside its valid range falls back to the last accepted value.
     */
    private val MonitorPpgSample.V2.convertedIr: Float
        get() {
            lastG1IR = state.gainIR1.validOrElse(PpgState.VALID_G1_RANGE, fallback = lastG1IR)
            lastG2IR = state.gainIR2.validOrElse(PpgState.VALID_G2_RANGE, fallback = lastG2IR)
            return convertPpgRawVoltageToCurrent(infraRed, infraRedLight, g1 = lastG1IR, g2 = lastG2IR)
        }
    /**
     * Reading this property stores the red gains as a side effect, in the same way as the IR
     * getter above.
     */
    private val MonitorPpgSample.V2.convertedRed: Float
        get() {
            lastG1Red = state.gainRed1.validOrElse(PpgState.VALID_G1_RANGE, fallback = lastG1Red)
            lastG2Red = state.gainRed2.validOrElse(PpgState.VALID_G2_RANGE, fallback = lastG2Red)
            return convertPpgRawVoltageToCurrent(red, redLight, g1 = lastG1Red, g2 = lastG2Red)
        }

    /**
     * ECG is kept at twice the PPG rate because every packet carries two ECG samples and one PPG
     * sample.
     */
    private fun updateSamplingRate(ppgFs: Float) {
        ppgSamplingRate.value = ppgFs
        ecgSamplingRate.value = 2 * ppgFs
    }

    /**
     * Returns the value when it lies in the range and the fallback otherwise.
     */
    private fun Int.validOrElse(range: ClosedRange<Int>, fallback: Int) = if (this in range) this else fallback

    /**
     * In FULL_DEVICE mode nothing is sent and the result is success(false). In the other modes,
     * parameters are checked locally before the command is sent and its ack or nack is awaited.
     */
    override suspend fun calibratePpg(ppgCalibrationParameters: PpgCalibrationParameters): Result<Boolean> {
        return when (ppgCalibrationControlMode) {
            PpgCalibrationControlMode.FULL_DEVICE ->
                Result.success(false)
            PpgCalibrationControlMode.MIXED,
            PpgCalibrationControlMode.FULL_CLIENT ->
                if (ppgCalibrationParameters.valid())
                    interactor.sendAndCheckAckOrNack(PpgStartCalibration(ppgCalibrationParameters))
                else
                    Result.failure(IllegalArgumentException("Value in $ppgCalibrationParameters is out of valid bounds."))
        }
    }

    /**
     * Waits up to 1 s for one PpgParameters reply. The cast is sound because the predicate accepts
     * only that type, and a timeout or send error is passed back as the failure.
     */
    override suspend fun getPpgParameters(): Result<PpgState> {
        val result = interactor.sendAndWaitForResponse(
            PpgGetParameters,
            { it is PpgParameters },
            1,
            timeoutMillis = 1_000
        )
        return if (result.isSuccess)
            Result.success(result.getOrThrow().message as PpgParameters).map { it.params }
        else
            Result.failure(result.exceptionOrNull()!!)
    }

    /**
     * Works like getPpgParameters, but waits for a PpgDiagnosisMessage reply.
     */
    override suspend fun requestPpgDiagnosis(): Result<PpgDiagnosis> {
        val result = interactor.sendAndWaitForResponse(
            PpgGetDiagnosis,
            { it is PpgDiagnosisMessage },
            1,
            timeoutMillis = 1_000
        )
        return if (result.isSuccess)
            Result.success(result.getOrThrow().message as PpgDiagnosisMessage).map { it.diagnosis }
        else
            Result.failure(result.exceptionOrNull()!!)
    }

    /**
     * Out-of-bounds states are rejected before anything is sent to the device.
     */
    override suspend fun setPpgParameters(ppgState: PpgState): Result<Boolean> {
        return if (ppgState.valid())
            interactor.sendAndCheckAckOrNack(PpgSetParameters(ppgState))
        else
            Result.failure(IllegalArgumentException("Value in $ppgState is out of valid bounds."))
    }

    /**
     * Only the coroutines are cancelled; the lost-sample counters and published rates keep their
     * last values.
     */
    fun stopConvertingSamples() {
        acquisitionJob?.cancel()
        acquisitionJob = null
    }

    companion object {
        /**
         * The ECG buffer is double the PPG buffer because two ECG samples arrive per PPG sample.
         */
        internal const val DEFAULT_ECG_BUFFER_SIZE = 1000 * 2
        internal const val DEFAULT_PPG_BUFFER_SIZE = 1000

        internal val defaultEcgSamplingRate = EcgSamplingRate.Hz500
        internal val defaultPpgSamplingRate = PpgSamplingRate.Hz250
    }
}
