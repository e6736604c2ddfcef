/*
 * Simulates an ECG device on the protocol by mapping each incoming message to a reply, while
 * acquisition runs on the executor passed into processMessage. StartAcquisition is answered with
 * PrepareSendEcg; when ReadySendEcg arrives, the operator acks and schedules packet generation
 * until StopAcquisition cancels it. Each packet carries two samples of eight channels, produced as
 * voltages and converted to ADC counts by the calculator that SetEcgGain builds, so a gain must be
 * set before generation starts.
 */
package vet.inpulse.libcomm.core.device.virtual.operator

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.data.EcgLeadOff
import vet.inpulse.libcomm.core.device.module.hardware.Ads129xCalculator
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress
import vet.inpulse.libcomm.core.protocol.CodecSpec
import vet.inpulse.libcomm.core.protocol.Protocol
import vet.inpulse.libcomm.core.protocol.message.Ack
import vet.inpulse.libcomm.core.protocol.message.BatteryInfoMessage
import vet.inpulse.libcomm.core.protocol.message.ConnectBt
import vet.inpulse.libcomm.core.protocol.message.ConnectUsb
import vet.inpulse.libcomm.core.protocol.message.Connected
import vet.inpulse.libcomm.core.protocol.message.EcgDataMessage
import vet.inpulse.libcomm.core.protocol.message.EcgModuleSample
import vet.inpulse.libcomm.core.protocol.message.GetBatteryInfo
import vet.inpulse.libcomm.core.protocol.message.GetInfo
import vet.inpulse.libcomm.core.protocol.message.GetLeadsOff
import vet.inpulse.libcomm.core.protocol.message.LeadOffMessage
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.ModulePacket
import vet.inpulse.libcomm.core.protocol.message.MyInfo
import vet.inpulse.libcomm.core.protocol.message.Nack
import vet.inpulse.libcomm.core.protocol.message.PrepareSendEcg
import vet.inpulse.libcomm.core.protocol.message.ReadySendEcg
import vet.inpulse.libcomm.core.protocol.message.SetEcgGain
import vet.inpulse.libcomm.core.protocol.message.StartAcquisition
import vet.inpulse.libcomm.core.protocol.message.StopAcquisition
import vet.inpulse.libcomm.core.util.data_generator.DataGenerator
import vet.inpulse.libcomm.core.util.data_generator.SinusoidalGenerator

class VirtualInCardioOperator(
    protocol: Protocol,
    codecSpec: CodecSpec,
    private val ecgGenerator: DataGenerator = SinusoidalGenerator(500.0, 1.0, 1.0),
) : VirtualOperator(protocol, codecSpec) {

    /**
     * Scratch buffer reused on every sample; its 8 slots match the 8 channel values in each
     * EcgModuleSample.
     */
    private val dataBuffer = FloatArray(8)

    /**
     * Assigned only when a SetEcgGain message is handled; generatePacket reads it, so reading it
     * before that point throws.
     */
    private lateinit var adsCalculator: Ads129xCalculator

    /**
     * Holds the running generation task so a repeated ReadySendEcg or a StopAcquisition can cancel
     * it.
     */
    private var acquisitionFuture: ScheduledFuture<*>? = null

    /**
     * Id of the first sample in the next packet; it grows by the sample count, so packets start at
     * ids 0, 2, 4 and so on.
     */
    var currentSampleId = 0

    private val generatePacket = Runnable {
        // Builds one packet of two samples per run, and sends it.
        val chunks = ArrayList<EcgModuleSample>(2)
        repeat(2) {

            // Triggers stay all zero.
            val triggers = ByteArray(3)
            val data = IntArray(8)

            // Refills the shared buffer with fresh generator output for this sample, overwriting
            // the previous one.
            ecgGenerator.generateData(
                dataBuffer,
                dataBuffer.size,
                1,
            )

            for (index in data.indices) {
                val value = dataBuffer[index]
                data[index] = adsCalculator.voltageToAdc(value)

            }

            chunks.add(
                EcgModuleSample(
                    triggers,
                    data,
                ),
            )

        }
        // The packet takes the id before the increment, so its two samples occupy ids n and n+1.
        val packet = ModulePacket(currentSampleId, chunks)

        currentSampleId += chunks.size

        sendMessage(EcgDataMessage(packet))
    }

    override fun processMessage(newMessage: Message, eventLoop: ScheduledExecutorService) {
        val response: Message = when (newMessage) {
            is PrepareSendEcg -> ReadySendEcg
            is ReadySendEcg -> {
                sendMessage(Ack(newMessage.type))

                // Cancels any earlier task so two schedules never run at once; passing false lets
                // a packet already in progress finish.
                acquisitionFuture?.cancel(false)
                // The first packet comes 2 ms after ReadySendEcg, then one every 4 ms, giving two
                // samples per 4 ms.
                acquisitionFuture = eventLoop.scheduleAtFixedRate(
                    generatePacket,
                    2L,
                    4L,
                    TimeUnit.MILLISECONDS,
                )
                // Returns early because the ack is already sent, which skips the shared send at
                // the end.
                return
            }
            is StartAcquisition -> PrepareSendEcg

            is StopAcquisition -> {
                acquisitionFuture?.cancel(false)
                sendMessage(Ack(newMessage.type))
                return
            }
            // Compared by equality rather than by type, so only that exact object matches this
            // branch.
            GetBatteryInfo -> BatteryInfoMessage(BatteryInfo.Normal(200, 95, null))

            is SetEcgGain -> {
                // Replaces the calculator with a new one for the new gain; packets built after
                // this use it.
                adsCalculator = Ads129xCalculator(
                    2.4f,
                    newMessage.ecgGain.gainValue,
                )
                sendMessage(Ack(newMessage.type))
                return
            }
            is GetInfo -> MyInfo(
                1,
                DeviceType.INCARDIO.deviceTypeByte,
                6,
                RemoteAddress("00:11:22:33:44:55"),
            )

            is GetLeadsOff -> LeadOffMessage(EcgLeadOff.ALL_ON)
            is ConnectBt,
            is ConnectUsb,
            -> Connected()

            else -> {
                // Any message without a branch is answered with a Nack for its type.
                sendMessage(Nack(newMessage.type))
                return
            }
        }
        sendMessage(response)
    }
}
