/*
 * Simulates an inMonitor Basic device. processMessage answers each host message and starts or
 * cancels repeating tasks on the caller's ScheduledExecutorService. Each task builds a data
 * message from a DataGenerator or from fixed values and hands it to sendMessage. The tasks are
 * ECG/PPG every 4 ms, NIBP packets of four samples every 6666 µs, temperature every second, and
 * battery info every 5 s after Connect. The NIBP task runs a state machine over the shared fields
 * status, currentPressure and peakSamplesRun, so StartNibp must reset them and copy the limits
 * before it schedules the task. ECG/PPG packets are skipped until SetEcgGain has created the ADC
 * calculator.
 */
package vet.inpulse.libcomm.core.device.virtual.operator

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.data.NibpStatus
import vet.inpulse.libcomm.core.device.data.PpgSampleStatus
import vet.inpulse.libcomm.core.device.data.PpgState
import vet.inpulse.libcomm.core.device.module.hardware.Ads129xCalculator
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress
import vet.inpulse.libcomm.core.protocol.CodecSpec
import vet.inpulse.libcomm.core.protocol.MonitorBasicProtocol
import vet.inpulse.libcomm.core.protocol.Protocol
import vet.inpulse.libcomm.core.protocol.message.Ack
import vet.inpulse.libcomm.core.protocol.message.BatteryInfoMessage
import vet.inpulse.libcomm.core.protocol.message.Connect
import vet.inpulse.libcomm.core.protocol.message.EcgPpgData
import vet.inpulse.libcomm.core.protocol.message.GetInfo
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.MessageType
import vet.inpulse.libcomm.core.protocol.message.ModulePacket
import vet.inpulse.libcomm.core.protocol.message.MonitorEcgSample
import vet.inpulse.libcomm.core.protocol.message.MonitorPpgSample
import vet.inpulse.libcomm.core.protocol.message.MyInfo
import vet.inpulse.libcomm.core.protocol.message.Nack
import vet.inpulse.libcomm.core.protocol.message.NibpDataMessage
import vet.inpulse.libcomm.core.protocol.message.NibpModuleSample
import vet.inpulse.libcomm.core.protocol.message.Ping
import vet.inpulse.libcomm.core.protocol.message.Pong
import vet.inpulse.libcomm.core.protocol.message.SetEcgGain
import vet.inpulse.libcomm.core.protocol.message.SetNibpCalibrationParameters
import vet.inpulse.libcomm.core.protocol.message.SetNibpCalibrationPressure
import vet.inpulse.libcomm.core.protocol.message.StartEcgPpg
import vet.inpulse.libcomm.core.protocol.message.StartNibp
import vet.inpulse.libcomm.core.protocol.message.StartNibpCalibration
import vet.inpulse.libcomm.core.protocol.message.StartTemp
import vet.inpulse.libcomm.core.protocol.message.StopAll
import vet.inpulse.libcomm.core.protocol.message.StopNibp
import vet.inpulse.libcomm.core.protocol.message.TempDataMessage
import vet.inpulse.libcomm.core.protocol.message.TempModuleSample
import vet.inpulse.libcomm.core.util.data_generator.DataGenerator
import vet.inpulse.libcomm.core.util.data_generator.SinusoidalGenerator

class VirtualInMonitorBasicOperator(
    protocol: Protocol = MonitorBasicProtocol(),
    codecSpec: CodecSpec = CodecSpec(1),
    private val ecgGenerator: DataGenerator = SinusoidalGenerator(500.0, 1.0, 1.0),
    private val ppgGenerator: DataGenerator = SinusoidalGenerator(250.0, 1.0, 1.0),
    private val nibpGenerator: DataGenerator = SinusoidalGenerator(600.0, 1.0, 1.0),
    private val remoteAddress: RemoteAddress = defaultRemoteAddress,
) : VirtualOperator(protocol, codecSpec) {

    // Created when the host sets the ECG gain
    private lateinit var adsCalculator: Ads129xCalculator

    /**
     * Pressure change per sample while inflating and while calibrating. At about 600 samples per
     * second this is about 30 pressure units per second.
     */
    private val inflateSlopeStep = 0.05f

    /**
     * PEAK ends once peakSamplesRun exceeds this value, so it lasts 101 samples, about 0.17 s.
     */
    private val peakSamples = 100

    /**
     * One-slot scratch value for generator output that is added to the pressure. It is zeroed for
     * each sample, so states that do not call the generator add nothing.
     */
    private val nibpDataBuffer = FloatArray(1)

    private var status = NibpStatus.NONE

    /**
     * Shared by the ECG path, which fills three slots, and the PPG path, which fills two. Both run
     * one after the other inside the same runnable.
     */
    private val ecgPpgDataBuffer = FloatArray(3)

    private var ecgPpgAcquisitionTask: ScheduledFuture<*>? = null

    private var nibpAcquisitionFuture: ScheduledFuture<*>? = null

    private var batteryInfoTask: ScheduledFuture<*>? = null

    private var tempDataTask: ScheduledFuture<*>? = null

    var currentEcgPacketId = 0

    /**
     * Advances by the number of samples in each packet, so it is the index of the packet's first
     * sample. Resetting the NIBP state does not clear it.
     */
    private var currentNibpSampleId = 0

    private var currentTempSampleId = 0

    private var currentPressure = 0f

    private var maxPressure = 0f

    private var minPressure = 0f

    /**
     * Set from the StartNibp slope divided by 600. For example, a slope of 6 gives 0.01 per
     * sample, or about 6 per second.
     */
    private var slopeStep = 0f

    private var peakSamplesRun = 0

    private var calibrationTargetPressure = 0f

    // Steps the simulated cuff through the NIBP measurement cycle, 4 samples per packet
    private val generateNibpPacket = Runnable {
        // Each run emits exactly four samples. A sample on which the state changes without calling
        // the generator still carries currentPressure and the new status.
        val newSamples: MutableList<NibpModuleSample> = mutableListOf<NibpModuleSample>().apply {
            for (i in 0 until 4) {
                nibpDataBuffer[0] = 0f
                when (status) {
                    NibpStatus.NONE -> status = NibpStatus.INFLATING
                    NibpStatus.INFLATING -> {
                        nibpGenerator.generateData(nibpDataBuffer, 1, 1)
                        currentPressure += inflateSlopeStep
                        // For example, with maxPressure 160 and a start from 0, inflation takes
                        // about 3200 samples, roughly 5.3 s.
                        if (currentPressure > maxPressure) {
                            status = NibpStatus.PEAK
                        }
                    }

                    NibpStatus.PEAK -> {
                        nibpGenerator.generateData(nibpDataBuffer, 1, 1)
                        peakSamplesRun++
                        if (peakSamplesRun > peakSamples) {
                            status = NibpStatus.CONTROLLING
                        }
                    }

                    NibpStatus.CONTROLLING -> {
                        nibpGenerator.generateData(nibpDataBuffer, 1, 1)
                        // Deflation goes down by slopeStep per sample until the pressure drops
                        // below finalCuffPressure.
                        currentPressure -= slopeStep
                        if (currentPressure < minPressure) {
                            status = NibpStatus.FINISHING
                        }
                    }

                    // FINISHING lasts a single sample before IDLE.
                    NibpStatus.FINISHING -> status = NibpStatus.IDLE
                    NibpStatus.IDLE -> {
                        // cancel(false) does not interrupt the run in progress, so the rest of
                        // this packet is still filled with IDLE samples and sent.
                        stopNibpAcquisition()
                    }

                    NibpStatus.SETTING_PRESSURE -> TODO()
                    NibpStatus.ADJUSTING_CALIBRATION_OFFSET -> TODO()
                    // The pressure moves toward calibrationTargetPressure by inflateSlopeStep per
                    // sample and then alternates by one step around it. This state ends only on
                    // StopNibp or StopAll.
                    NibpStatus.CALIBRATING -> {
                        if (currentPressure < calibrationTargetPressure) {
                            currentPressure += inflateSlopeStep
                        } else {
                            currentPressure -= inflateSlopeStep
                        }

                    }
                }
                // The reported pressure is the simulated cuff pressure plus the generator sample,
                // or plus 0 when the generator was not called.
                add(NibpModuleSample(currentPressure + nibpDataBuffer[0], status))
            }
        }

        val packet = ModulePacket(currentNibpSampleId, newSamples, null)
        currentNibpSampleId += newSamples.size
        sendMessage(NibpDataMessage(packet))
    }

    private val generateEcgPpgPacket = Runnable {
        // No packet is produced until the host has set the ECG gain.
        if (!::adsCalculator.isInitialized) return@Runnable
        // Two ECG samples per 4 ms packet give about 500 ECG samples and 250 PPG samples per
        // second.
        val ecg = generateEcgSample()
        val ecg2 = generateEcgSample()
        val ppg = generatePpgSample()

        sendMessage(EcgPpgData(currentEcgPacketId++, ecg, ecg2, ppg))
    }

    private val generateBatteryInfo = Runnable {
        // Every battery report carries the same constant values.
        val body = BatteryInfo.Normal(120, 100, null)

        sendMessage(BatteryInfoMessage(body))
    }

    private val generateTempPacket = Runnable {
        // Each temperature packet holds one fixed sample. Its id increases by one per packet.
        val tempSample = TempModuleSample(1024, 1024)
        sendMessage(
            TempDataMessage(
                ModulePacket(
                    currentTempSampleId++,
                    listOf(tempSample),
                    null
                )
            )
        )
    }

    private fun generateEcgSample(): MonitorEcgSample {
        val ecgVoltageOutput = IntArray(3)
        // The three generated values become leads A, B and C. adsCalculator is initialised here
        // because the calling runnable checks it first.
        ecgGenerator.generateData(ecgPpgDataBuffer, 3, 1)

        for (j in ecgVoltageOutput.indices) {
            // convert voltage to ADC counts
            ecgVoltageOutput[j] =
                adsCalculator.voltageToAdc(ecgPpgDataBuffer[j])
        }

        // gain is always reported as 0, whatever gain the host set.
        return MonitorEcgSample(
            gain = 0,
            voltageA = ecgVoltageOutput[0],
            voltageB = ecgVoltageOutput[1],
            voltageC = ecgVoltageOutput[2]
        )
    }

    private fun generatePpgSample(): MonitorPpgSample.V2 {
        // Only the first two slots are overwritten. The third ECG value from the previous call
        // remains but is not read.
        ppgGenerator.generateData(ecgPpgDataBuffer, 2, 1)
        // Scales by 1024 and rounds, so 0.5 becomes 512. The filtered and raw PPG fields receive
        // the same numbers.
        val ppgIir1 = (ecgPpgDataBuffer[0] * 1024).roundToInt()
        val ppgIir2 = (ecgPpgDataBuffer[1] * 1024).roundToInt()
        return MonitorPpgSample.V2(
            ppgIir1 = ppgIir1,
            ppgIir2 = ppgIir2,
            ppg1 = ppgIir1,
            ppg2 = ppgIir2,
            ppgState = PpgState(1, 1, 1, 1, 1, 1, 1, PpgSampleStatus.NORMAL)
        )
    }

    /**
     * Clears only the run state. Pressure limits, calibration target and the sample id are kept,
     * and pressure restarts from 0.
     */
    private fun resetNibpAcquisitionState(initialStatus: NibpStatus) {
        this.status = initialStatus
        this.peakSamplesRun = 0
        this.currentPressure = 0f
        this.nibpGenerator.reset()

    }

    private fun setupNibpAcquisition(newMessage: StartNibp) {
        this.maxPressure = newMessage.maxPressure
        // 600 matches the roughly 600 samples per second produced by the NIBP task.
        this.slopeStep = newMessage.slope / (600f)
        this.minPressure = newMessage.finalCuffPressure
    }

    private fun startBatteryInfoPooling(eventLoop: ScheduledExecutorService) {
        // A task that is still scheduled is kept, so repeated Connect messages do not stack
        // battery reports. A cancelled task counts as done.
        if (batteryInfoTask?.isDone == false) {
            return
        }

        batteryInfoTask = eventLoop.scheduleAtFixedRate(
            generateBatteryInfo,
            1L,
            5L,
            TimeUnit.SECONDS
        )
    }

    private fun startEcgPpgAcquisition(eventLoop: ScheduledExecutorService) {
        // Cancelling first means a repeated start replaces the schedule rather than adding a
        // second one.
        stopEcgPpgAcquisition()
        ecgPpgAcquisitionTask = eventLoop.scheduleAtFixedRate(
            generateEcgPpgPacket,
            4L,
            4L,
            TimeUnit.MILLISECONDS
        )
    }

    // 4 samples every 6666 us, about 600 samples per second
    private fun startNibpAcquisition(eventLoop: ScheduledExecutorService) {
        // As with ECG/PPG, restarting replaces any running NIBP schedule.
        stopNibpAcquisition()
        nibpAcquisitionFuture = eventLoop.scheduleAtFixedRate(
            generateNibpPacket,
            0L,
            6666L,
            TimeUnit.MICROSECONDS
        )
    }

    private fun startTempAcquisition(eventLoop: ScheduledExecutorService) {
        stopTempAcquisition()
        tempDataTask = eventLoop.scheduleAtFixedRate(
            generateTempPacket,
            1L,
            1L,
            TimeUnit.SECONDS
        )
    }

    private fun stopEcgPpgAcquisition() {
        ecgPpgAcquisitionTask?.cancel(false)
        ecgPpgAcquisitionTask = null

    }

    private fun stopNibpAcquisition() {
        nibpAcquisitionFuture?.cancel(false)
        nibpAcquisitionFuture = null
    }

    private fun stopTempAcquisition() {
        tempDataTask?.cancel(false)
        tempDataTask = null
    }

    /**
     * Branches that fall through end with an Ack of the message type. Ping and GetInfo therefore
     * produce both their reply and an Ack. Branches that send their own Ack or Nack return early
     * so that only one reply goes out.
     */
    override fun processMessage(newMessage: Message, eventLoop: ScheduledExecutorService) {
        when (newMessage) {
            Ping -> sendMessage(Pong)
            is StartNibp -> {
                // The order matters: the reset clears the state before the limits are copied and
                // the task starts reading them.
                resetNibpAcquisitionState(NibpStatus.INFLATING)
                setupNibpAcquisition(newMessage)
                startNibpAcquisition(eventLoop)

            }

            StopNibp -> stopNibpAcquisition()
            // Calibration uses whatever target SetNibpCalibrationPressure last stored, which is 0
            // if none was set.
            StartNibpCalibration -> {
                resetNibpAcquisitionState(NibpStatus.CALIBRATING)
                startNibpAcquisition(eventLoop)
            }
            is SetNibpCalibrationPressure -> calibrationTargetPressure = newMessage.pressure
            is SetNibpCalibrationParameters -> {}

            StartEcgPpg -> {
                startEcgPpgAcquisition(eventLoop)
                sendMessage(Ack(MessageType.StartEcgPpg))
                return
            }

            StartTemp -> startTempAcquisition(eventLoop)
            // The battery task is not cancelled here and keeps reporting.
            StopAll -> {
                stopEcgPpgAcquisition()
                stopNibpAcquisition()
                stopTempAcquisition()
            }
            GetInfo -> sendMessage(
                MyInfo(
                    3,
                    DeviceType.INMONITOR_BASIC.deviceTypeByte,
                    6,
                    remoteAddress
                )
            )

            // The Ack is sent after the battery task is scheduled, and its first report follows 1
            // s later.
            Connect -> {
                startBatteryInfoPooling(eventLoop)
                sendMessage(Ack(MessageType.Connect))
                return
            }

            is SetEcgGain -> {
                val ecgGain = newMessage.ecgGain
                // Each SetEcgGain replaces the calculator. ECG/PPG packets start on the next tick
                // once acquisition is running.
                adsCalculator = Ads129xCalculator(2.4f, ecgGain.gainValue)
                sendMessage(Ack(newMessage.type))
                return
            }
            else -> {
                // unsupported messages are only refused, never acknowledged
                sendMessage(Nack(newMessage.type))
                return
            }
        }
        // The Ack echoes the type of the message that was handled.
        sendMessage(Ack(newMessage.type))
    }
}
