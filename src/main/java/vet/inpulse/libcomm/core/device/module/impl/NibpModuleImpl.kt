/*
 * Turns the interactor engine's incoming messages into NIBP sample and cancellation flows, and
 * sends NIBP commands to the device. Calling initialize starts four coroutines in the given scope.
 * Three of them take engine messages from the current epoch onward, until stop is signalled, and
 * re-emit them as cancellation signals or timestamped NibpData. The fourth watches the sample ids
 * for gaps and adds up the lost-sample count. Nothing is emitted until initialize has run; the
 * command methods only wrap interactor send calls that return a Result.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlin.math.roundToLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

import vet.inpulse.libcomm.core.device.data.NibpData
import vet.inpulse.libcomm.core.device.data.NibpEvent
import vet.inpulse.libcomm.core.device.data.NibpProcedureRequest
import vet.inpulse.libcomm.core.device.data.converters.toMessage
import vet.inpulse.libcomm.core.device.module.NibpModule
import vet.inpulse.libcomm.core.io.engine.whileStopNotSignaled
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.message.GetNibpCalibrationParameters
import vet.inpulse.libcomm.core.protocol.message.ModulePacket
import vet.inpulse.libcomm.core.protocol.message.NibpCalibrationParameters
import vet.inpulse.libcomm.core.protocol.message.NibpDataMessage
import vet.inpulse.libcomm.core.protocol.message.NibpEventMessage
import vet.inpulse.libcomm.core.protocol.message.NibpModuleSample
import vet.inpulse.libcomm.core.protocol.message.NibpProcedureCanceledByDevice
import vet.inpulse.libcomm.core.protocol.message.SetNibpCalibrationParameters
import vet.inpulse.libcomm.core.protocol.message.SetNibpCalibrationPressure
import vet.inpulse.libcomm.core.protocol.message.StartNibpCalibration
import vet.inpulse.libcomm.core.protocol.message.StopNibp
import vet.inpulse.libcomm.core.util.detectGap
import vet.inpulse.shared.all.log.LoggerInterface

class NibpModuleImpl(private val interactor: Interactor) : NibpModule {

    internal val logger: LoggerInterface = libcommLogModule.getLogger(NibpModuleImpl::class)
    /**
     * Room for 600 * 10 = 6000 extra samples, ten seconds at 600 Hz, so emit seldom suspends when
     * subscribers lag; with replay 0 a late subscriber never sees earlier samples.
     */
    private val _nibpStream = MutableSharedFlow<NibpData>(replay = 0, extraBufferCapacity = 600 * 10)

    // Flows

    internal val _nibpCancelationStream = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 5,
    )

    /**
     * Running total that only the gap collector in initialize writes, by adding each gap's lost
     * count.
     */
    override val nibpLostSamples = MutableStateFlow(0)

    override suspend fun initialize(scope: CoroutineScope) {
        scope.launch {
            // Read once when this coroutine starts, so messages tagged with an older epoch are
            // dropped for the rest of the session.
            val sessionEpoch = interactor.engine.currentEpoch // epoch messages between [epo, inf[
            interactor.engine.incomingMessageStream
                .whileStopNotSignaled(interactor.engine.onStopSignal)
                .filter { it.epoch >= sessionEpoch && it.message is NibpProcedureCanceledByDevice }
                .collect {
                    if (it.message == NibpProcedureCanceledByDevice) _nibpCancelationStream.emit(Unit)
                }
        }
        scope.launch {
            val sessionEpoch = interactor.engine.currentEpoch // epoch messages between [epo, inf[
            interactor.engine.incomingMessageStream
                .whileStopNotSignaled(interactor.engine.onStopSignal)
                .filter { it.epoch >= sessionEpoch && it.message is NibpEventMessage }
                .map { it.message as NibpEventMessage }
                .collect {
                    logger.v { "NibpEvent: ${it.event}" }
                    when (it.event) {
                        // A dedicated cancel message and a CANCELLED event both feed the same
                        // stream, so subscribers get one Unit for each message of either kind.
                        NibpEvent.CANCELLED -> _nibpCancelationStream.emit(Unit)
                        else -> {}
                    }
                }
        }
        scope.launch {
            // The lazy delegate fixes the wall-clock base when the first data message is handled,
            // and every later packet reuses that same base.
            val firstSampleTimestamp by lazy { System.currentTimeMillis() }
            val sessionEpoch = interactor.engine.currentEpoch // epoch messages between [epo, inf[
            interactor.engine.incomingMessageStream
                .whileStopNotSignaled(interactor.engine.onStopSignal)
                .filter { it.epoch >= sessionEpoch && it.message is NibpDataMessage }
                .map { it.message as NibpDataMessage }
                .collect { message ->
                    emitNibpSamples(firstSampleTimestamp, message.data)
                }
        }
        scope.launch {
            // Collects this class's own output, so gaps are measured over the ids built in
            // emitNibpSamples (sampleIdOfFirst + index).
            nibpStream()
                .map { it.sampleId }
                .detectGap()
                .collect { gap -> nibpLostSamples.value += gap.numSamplesLost }
        }
    }

    override fun nibpCancellationEventsFromDevice() = _nibpCancelationStream.asSharedFlow()

    override fun nibpStream() = _nibpStream.asSharedFlow()

    private suspend fun emitNibpSamples(firstSampleTimestamp: Long, packet: ModulePacket<NibpModuleSample>) {

        // Timestamps come from sample ids, not arrival time, so they stay evenly spaced; e.g. a
        // packet whose sampleIdOfFirst is 600 gets t0 = base + 600 * 1.6667 = base + 1000.0 ms.
        val t0 = firstSampleTimestamp + (packet.sampleIdOfFirst * NIBP_SAMPLING_PERIOD_MS)

        packet.samples.forEachIndexed { index, sampleWrapped ->
            val t = (t0 + (index * NIBP_SAMPLING_PERIOD_MS)).roundToLong()
            val nibpData = NibpData(
                packet.sampleIdOfFirst + index,
                sampleWrapped.bloodPressure,
                sampleWrapped.status,
                t,
                sampleWrapped.filter1,
                sampleWrapped.filter2,
                sampleWrapped.control
            )
            _nibpStream.emit(nibpData)
        }
    }


    // commands from application side

    override suspend fun cancelNibpProcedure() = interactor.sendAndCheckAckOrNack(StopNibp)

    override suspend fun getNibpCalibrationGain(): Result<Float> {
        return interactor.sendAndWaitForResponse(
            message = GetNibpCalibrationParameters,
            predicate = { it is NibpCalibrationParameters }, 1L, 1000L).map { epochMessage ->
            val response = epochMessage.message
            // The cast relies on the predicate having admitted only NibpCalibrationParameters; a
            // failed Result passes through both map calls unchanged.
            response as NibpCalibrationParameters
        }.map { nibpCalib -> nibpCalib.calibrationGain }
    }

    override suspend fun requestNibpProcedure(nibpProcedureRequest: NibpProcedureRequest): Result<Boolean> {
        // An invalid request fails at once, and no message is sent to the device.
        return if (nibpProcedureRequest.valid()) {
            val requestMessage = nibpProcedureRequest.toMessage()
            interactor.sendAndCheckAckOrNack(requestMessage)
        } else {
            Result.failure(IllegalArgumentException("Value in $nibpProcedureRequest is out of supported range."))
        }
    }

    override suspend fun setNibpCalibrationGain(calibrationGain: Float): Result<Boolean> {
        return interactor.sendAndCheckAckOrNack(SetNibpCalibrationParameters(calibrationGain))
    }

    override suspend fun setNibpCalibrationPressure(pressure: Short): Result<Boolean> {
        return interactor.sendAndCheckAckOrNack(SetNibpCalibrationPressure(pressure))
    }

    override suspend fun startNibpCalibration(): Result<Boolean> {
        return interactor.sendAndCheckAckOrNack(StartNibpCalibration)
    }

    override suspend fun stopNibpCalibration(): Result<Boolean> {
        // Sends the same StopNibp message as cancelNibpProcedure.
        return interactor.sendAndCheckAckOrNack(StopNibp)
    }

    companion object {
        const val NIBP_SAMPLING_RATE_HZ = 600.0
        /**
         * 1000 / 600 ≈ 1.6667 ms, kept as a Double so the offsets computed in emitNibpSamples hold
         * their fractions until rounding.
         */
        val NIBP_SAMPLING_PERIOD_MS = 1000.0 / NIBP_SAMPLING_RATE_HZ
    }

}
