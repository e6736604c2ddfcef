/*
 * Simulates a blood pressure device: processMessage handles commands, and a scheduled task streams
 * pressure packets produced by a state machine over NibpStatus. A measurement inflates in fixed
 * steps up to maxPressure and holds for a run of peak samples. It then deflates by a slope-derived
 * step until below minPressure and finishes in IDLE, which cancels the stream. Calibration instead
 * drifts the pressure toward a target set by SetNibpCalibrationPressure. Commands change the
 * shared fields read by the packet task, and the first command of any kind also starts periodic
 * battery reports.
 */
package vet.inpulse.libcomm.core.device.virtual.operator

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.data.NibpStatus
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress
import vet.inpulse.libcomm.core.protocol.CodecSpec
import vet.inpulse.libcomm.core.protocol.Protocol
import vet.inpulse.libcomm.core.protocol.message.Ack
import vet.inpulse.libcomm.core.protocol.message.BatteryInfoMessage
import vet.inpulse.libcomm.core.protocol.message.Connect
import vet.inpulse.libcomm.core.protocol.message.GetInfo
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.ModulePacket
import vet.inpulse.libcomm.core.protocol.message.MyInfo
import vet.inpulse.libcomm.core.protocol.message.Nack
import vet.inpulse.libcomm.core.protocol.message.NibpDataMessage
import vet.inpulse.libcomm.core.protocol.message.NibpModuleSample
import vet.inpulse.libcomm.core.protocol.message.Ping
import vet.inpulse.libcomm.core.protocol.message.Pong
import vet.inpulse.libcomm.core.protocol.message.SetNibpCalibrationParameters
import vet.inpulse.libcomm.core.protocol.message.SetNibpCalibrationPressure
import vet.inpulse.libcomm.core.protocol.message.StartNibp
import vet.inpulse.libcomm.core.protocol.message.StartNibpCalibration
import vet.inpulse.libcomm.core.protocol.message.StopNibp
import vet.inpulse.libcomm.core.util.data_generator.DataGenerator
import vet.inpulse.libcomm.core.util.data_generator.SinusoidalGenerator

class VirtualBpScanOperator(
    private val protocol: Protocol,
    codecSpec: CodecSpec,
    private val nibpGenerator: DataGenerator = SinusoidalGenerator(600.0, 1.0, 1.0),
) :
    VirtualOperator(protocol, codecSpec) {

    private var acquisitionFuture: ScheduledFuture<*>? = null
    private var batteryInfoTask: ScheduledFuture<*>? = null

    /**
     * The pressure that the CALIBRATING state moves toward; it is 0 until
     * SetNibpCalibrationPressure sets it.
     */
    private var calibrationTargetPressure = 0f

    private var currentSampleId = 0

    private val dataBuffer = FloatArray(1)

    /**
     * Pressure change per sample while inflating and while calibrating; at 0.05, rising from 0 to
     * a maxPressure of 160 takes 3200 samples.
     */
    private val inflateSlopeStep = 0.05f
    /**
     * PEAK lasts 101 samples, because the count is incremented before it is compared with >.
     */
    private val peakSamples = 100

    private var maxPressure = 0f
    /**
     * Per-sample fall while CONTROLLING, derived from the StartNibp slope in setupAcquisition.
     */
    private var slopeStep = 0f
    private var minPressure = 0f
    private var peakSamplesRun = 0
    private var currentPressure = 0f

    private var status = NibpStatus.NONE

    /**
     * Each run sends one packet of four samples; each sample advances the state machine once and
     * records the pressure plus the generator output, tagged with the status after that step.
     */
    private val generatePacket = Runnable {
        val currentSamples = ArrayList<NibpModuleSample>(4)
        repeat(4) {
            // Cleared for every sample so that states which skip the generator add no waveform to
            // the pressure.
            dataBuffer[0] = 0f
            when (status) {
                NibpStatus.NONE -> {
                    status = NibpStatus.INFLATING
                }

                NibpStatus.INFLATING -> {
                    nibpGenerator.generateData(dataBuffer, 1, 1)
                    currentPressure += inflateSlopeStep
                    // The strict comparisons mean each phase ends on the first sample that passes
                    // its limit, not on the one that reaches it.
                    if (currentPressure > maxPressure) {
                        status = NibpStatus.PEAK
                    }
                }

                NibpStatus.PEAK -> {
                    nibpGenerator.generateData(dataBuffer, 1, 1)
                    peakSamplesRun++
                    if (peakSamplesRun > peakSamples) {
                        status = NibpStatus.CONTROLLING
                    }
                }

                NibpStatus.CONTROLLING -> {
                    nibpGenerator.generateData(dataBuffer, 1, 1)
                    currentPressure -= slopeStep
                    if (currentPressure < minPressure) {
                        status = NibpStatus.FINISHING
                    }
                }

                NibpStatus.FINISHING -> {
                    status = NibpStatus.IDLE
                }

                NibpStatus.IDLE -> {
                    stopAcquisition()
                }

                NibpStatus.SETTING_PRESSURE -> throw NotImplementedError()
                NibpStatus.CALIBRATING -> {
                    // When the pressure equals the target it steps down, so it keeps alternating
                    // by 0.05 around the target instead of settling on it.
                    currentPressure = if (currentPressure < calibrationTargetPressure){
                        currentPressure + inflateSlopeStep
                    } else {
                        currentPressure - inflateSlopeStep
                    }
                }

                NibpStatus.ADJUSTING_CALIBRATION_OFFSET -> TODO()
            }
            val newSampleValue = currentPressure + dataBuffer[0]
            currentSamples.add(NibpModuleSample(newSampleValue, status))
        }
        val newPacket = ModulePacket(currentSampleId, currentSamples)
        // Ids advance by 4 per packet.
        currentSampleId += currentSamples.size
        sendMessage(NibpDataMessage(newPacket))
    }

    private val generateBatteryInfo = Runnable {
        sendMessage(BatteryInfoMessage(BatteryInfo.Normal(120, 100, null)))
    }

    /**
     * Shared by measurement and calibration starts; resetting the generator restarts its waveform
     * for each run.
     */
    private fun resetAcquisitionState(initialStatus: NibpStatus) {
        status = initialStatus
        peakSamplesRun = 0
        currentPressure = 0f
        nibpGenerator.reset()
    }

    private fun setupAcquisition(newMessage: StartNibp) {
        maxPressure = newMessage.maxPressure.toFloat()
        // At about 600 samples per second, dividing by 600 makes the pressure fall by about slope
        // per second; a slope of 6 gives 0.01 per sample.
        slopeStep = newMessage.slope / 600f
        minPressure = newMessage.finalCuffPressure.toFloat()
    }

    private fun startAcquisition(eventLoop: ScheduledExecutorService) {
        // Stopping first replaces any running stream, so a second start never leaves two packet
        // tasks running.
        stopAcquisition()
        // No initial delay, then a run every 6666 µs; four samples per run gives about 600 samples
        // per second.
        acquisitionFuture = eventLoop.scheduleAtFixedRate(
            generatePacket, 0, 6666, TimeUnit.MICROSECONDS
        )
    }

    private fun stopAcquisition() {
        acquisitionFuture?.cancel(false)
        acquisitionFuture = null
    }

    override fun processMessage(newMessage: Message, eventLoop: ScheduledExecutorService) {

        // isDone != false holds when no task exists yet or the previous one has ended, so only one
        // battery task is scheduled; it starts 1 s after the first command and repeats every 5 s.
        if (batteryInfoTask?.isDone != false) {
            batteryInfoTask = eventLoop.scheduleAtFixedRate(generateBatteryInfo, 1, 5, TimeUnit.SECONDS)
        }

        val message = when (newMessage) {

            Connect -> {
                null
            }

            Ping -> {
                sendMessage(Pong)
                null
            }

            is StartNibp -> {
                // State and limits are set before scheduling, because the task starts with no
                // delay and would otherwise read the previous run's values.
                resetAcquisitionState(NibpStatus.INFLATING)
                setupAcquisition(newMessage)
                startAcquisition(eventLoop)
                null
            }

            StopNibp -> {
                stopAcquisition()
                null
            }

            StartNibpCalibration -> {
                // Calibration skips setupAcquisition, so maxPressure, slopeStep and minPressure
                // keep their previous values.
                resetAcquisitionState(NibpStatus.CALIBRATING)
                startAcquisition(eventLoop)
                null
            }

            is SetNibpCalibrationParameters -> {
                // Accepted and acknowledged, with nothing stored.
                null
            }

            is SetNibpCalibrationPressure ->{
                calibrationTargetPressure = newMessage.pressure.toFloat()
                null
            }

            is GetInfo -> {
                MyInfo(1, DeviceType.BPSCAN.deviceTypeByte, 6, RemoteAddress("00:11:22:33:44:55"))
            }

            else -> {
                // Unknown messages are only answered with a Nack
                sendMessage(Nack(newMessage.type))
                // Returning here skips the Ack that every handled command receives.
                return
            }
        }
        // Handled commands send their optional reply first and then an Ack, so GetInfo yields
        // MyInfo then Ack, and Ping yields Pong then Ack.
        message?.let { sendMessage(it) }

        val ack = Ack(newMessage.type)
        sendMessage(ack)
    }
}
