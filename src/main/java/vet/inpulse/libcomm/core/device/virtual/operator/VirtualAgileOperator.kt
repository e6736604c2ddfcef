/*
 * Simulates an ECG acquisition device: processMessage answers each incoming command, and once
 * streaming starts a scheduled task keeps sending sample packets. Configuration commands change
 * the shared fields that the packet task reads: the gain builds adsCalculator, and the channel
 * mask chooses which channels carry data. Streaming follows a two-step handshake. StartAcquisition
 * is answered with PrepareSendEcg, only the following ReadySendEcg schedules packets, and
 * StopAcquisition cancels them.
 */
package vet.inpulse.libcomm.core.device.virtual.operator

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.experimental.and

import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.EcgLeadOff
import vet.inpulse.libcomm.core.device.module.hardware.Ads129xCalculator
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress
import vet.inpulse.libcomm.core.protocol.CodecSpec
import vet.inpulse.libcomm.core.protocol.Protocol
import vet.inpulse.libcomm.core.protocol.message.Ack
import vet.inpulse.libcomm.core.protocol.message.ConnectBt
import vet.inpulse.libcomm.core.protocol.message.ConnectUsb
import vet.inpulse.libcomm.core.protocol.message.Connected
import vet.inpulse.libcomm.core.protocol.message.EcgDataMessage
import vet.inpulse.libcomm.core.protocol.message.EcgModuleSample
import vet.inpulse.libcomm.core.protocol.message.GetInfo
import vet.inpulse.libcomm.core.protocol.message.GetLeadsOff
import vet.inpulse.libcomm.core.protocol.message.LeadOffMessage
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.ModulePacket
import vet.inpulse.libcomm.core.protocol.message.MyInfo
import vet.inpulse.libcomm.core.protocol.message.Nack
import vet.inpulse.libcomm.core.protocol.message.PrepareSendEcg
import vet.inpulse.libcomm.core.protocol.message.ReadySendEcg
import vet.inpulse.libcomm.core.protocol.message.SetChannelsOn
import vet.inpulse.libcomm.core.protocol.message.SetEcgGain
import vet.inpulse.libcomm.core.protocol.message.StartAcquisition
import vet.inpulse.libcomm.core.protocol.message.StopAcquisition
import vet.inpulse.libcomm.core.util.data_generator.DataGenerator
import vet.inpulse.libcomm.core.util.data_generator.SinusoidalGenerator

class VirtualAgileOperator(
    private val protocol: Protocol,
    codecSpec: CodecSpec,
    private val ecgGenerator: DataGenerator = SinusoidalGenerator(500.0, 1.0, 1.0),
) :
    VirtualOperator(protocol, codecSpec) {
    /**
     * Built only by SetEcgGain, and generatePacket converts every enabled channel through it, so
     * the gain has to be set before packets with enabled channels are produced.
     */
    private lateinit var adsCalculator: Ads129xCalculator

    private var acquisitionFuture: ScheduledFuture<*>? = null

    /**
     * Id of the first sample in the next packet; it grows by 2 on each run, giving ids 0, 2, 4 and
     * so on.
     */
    private var currentSampleId = 0

    private val dataBuffer = FloatArray(3)

    /**
     * Channel enable mask using bits 4, 2 and 1 for channels 0, 1 and 2; the default 6 (binary
     * 110) enables channels 0 and 1 and leaves channel 2 at 0.
     */
    private var channelsOn: Byte = 6

    /**
     * Each run sends one packet of two samples, each with a fixed status and three channels filled
     * by one generator call into dataBuffer.
     */
    private val generatePacket = Runnable {
        val currentSamples = ArrayList<EcgModuleSample>(2)
        repeat(2) {
            val status = byteArrayOf(0x00, 0x00, 0x00)
            val channelData = IntArray(3)
            ecgGenerator.generateData(dataBuffer, 3, 1)
            repeat(3) { index ->
                // The first channel maps to the highest bit of the mask
                val channelIndex = (4 shr index)
                // A channel is converted only when its bit is set in the mask; with mask 6, index
                // 2 tests bit 1, finds it clear and stores 0.
                channelData[index] = if ((channelsOn and channelIndex.toByte()) == channelIndex.toByte()) {
                    adsCalculator.voltageToAdc(dataBuffer[index])
                } else {
                    0
                }
            }
            currentSamples.add(EcgModuleSample(status, channelData))
        }
        val newPacket = ModulePacket(currentSampleId, currentSamples)
        currentSampleId += currentSamples.size
        sendMessage(EcgDataMessage(newPacket))
    }

    override fun processMessage(message: Message, eventLoop: ScheduledExecutorService) {

        val reply = when (message) {

            is ReadySendEcg -> {
                sendMessage(Ack(message.type))
                // Cancelling any earlier stream keeps a repeated ReadySendEcg from running two
                // packet tasks at once, and false lets a packet already in progress finish.
                acquisitionFuture?.cancel(false)
                acquisitionFuture =
                    eventLoop.scheduleAtFixedRate(generatePacket, 2, 4, TimeUnit.MILLISECONDS)
                // The Ack was already sent above, so there is no further reply.
                null
            }

            is StartAcquisition -> {
                PrepareSendEcg
            }

            is StopAcquisition -> {
                acquisitionFuture?.cancel(false)
                Ack(message.type)
            }

            is SetEcgGain -> {
                adsCalculator = Ads129xCalculator(2.4f, message.ecgGain.gainValue)
                Ack(message.type)
            }

            is SetChannelsOn -> {
                channelsOn = message.mask
                Ack(message.type)
            }

            is GetLeadsOff -> {
                LeadOffMessage(EcgLeadOff.ALL_ON)
            }

            is ConnectBt, is ConnectUsb -> {
                Connected()
            }

            is GetInfo -> {
                MyInfo(1, DeviceType.AGILE.deviceTypeByte, 6, RemoteAddress("00:11:22:33:44:55"))
            }

            else -> {
                // Any command not listed here is refused with a Nack carrying its type.
                Nack(message.type)
            }
        }
        reply?.let {
            sendMessage(it)
        }
    }
}
