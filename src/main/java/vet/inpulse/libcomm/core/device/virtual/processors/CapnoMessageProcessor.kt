/*
 * Answers capnography requests carried in CapnoData messages and streams simulated CO2 waveform
 * samples. Each reply wraps one packet in a new CapnoData and is pushed to output with tryEmit, so
 * replying never suspends the caller. StartCO2DataMode launches a periodic job in the given scope
 * that draws samples from the generator. StopAll cancels that job, and a later StartCO2DataMode
 * can start a new one.
 */
package vet.inpulse.libcomm.core.device.virtual.processors

import kotlin.math.roundToLong
import kotlin.time.Duration.Companion.microseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import vet.inpulse.libcomm.core.protocol.capno.AvailableCapabilities
import vet.inpulse.libcomm.core.protocol.capno.CO2Unit
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform
import vet.inpulse.libcomm.core.protocol.capno.GetAvailableCapabilities
import vet.inpulse.libcomm.core.protocol.capno.GetCurrentCapabilities
import vet.inpulse.libcomm.core.protocol.capno.GetSensorSettings
import vet.inpulse.libcomm.core.protocol.capno.RespironicsPacket
import vet.inpulse.libcomm.core.protocol.capno.SensorCapabilityFlags
import vet.inpulse.libcomm.core.protocol.capno.SensorSetting
import vet.inpulse.libcomm.core.protocol.capno.StartCO2DataMode
import vet.inpulse.libcomm.core.protocol.message.CapnoData
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.StopAll
import vet.inpulse.libcomm.core.util.timeInterval
import vet.inpulse.libcomm.core.util.data_generator.SampleGenerator

class CapnoMessageProcessor(
    private val capnoSampleGenerator: SampleGenerator<RespironicsPacket>
) : MessageProcessor {
    /**
     * Holds the streaming job; it is null before the first start and after StopAll.
     */
    private var capnoJob: Job? = null

    /**
     * tryEmit never suspends. If this 2048-message buffer is full because collectors lag, it
     * returns false and the reply is lost; with no collectors at all, emissions are discarded.
     */
    override val output: MutableSharedFlow<Message> = MutableSharedFlow(extraBufferCapacity = 2048)

    /**
     * Lets a start request launch a job when none exists or the previous one finished or was
     * cancelled, so repeated StartCO2DataMode packets never run two streams at once.
     */
    private fun Job?.isNullOrInactive(): Boolean = this == null || !this.isActive

    override fun processMessage(message: Message, scope: CoroutineScope) {
        when (message) {
            is CapnoData -> message.data.forEach { packet ->
                when (packet) {
                    StartCO2DataMode -> {
                        if (capnoJob.isNullOrInactive()) {
                            // 100 samples per second: 1_000_000 / 100 = 10_000 microseconds, which
                            // is 10 ms between ticks.
                            val intervalUs = (1_000_000.0 / 100f).roundToLong()
                            capnoJob = scope.timeInterval(intervalUs.microseconds) {
                                var packet: RespironicsPacket
                                // The generator can produce other packet types; these are skipped
                                // so that each tick streams exactly one CO2Waveform packet.
                                do {
                                    packet = capnoSampleGenerator.nextSample()
                                } while (packet !is CO2Waveform)
                                sendMsg(packet)
                            }
                        }
                    }

                    GetAvailableCapabilities -> sendMsg(
                        AvailableCapabilities(
                            listOf(
                                SensorCapabilityFlags.CO2Mainstream,
                            )
                        )
                    )

                    // Current capabilities are answered with the same AvailableCapabilities reply
                    // as the available-capabilities query.
                    GetCurrentCapabilities -> sendMsg(
                        AvailableCapabilities(
                            listOf(
                                SensorCapabilityFlags.CO2Mainstream,
                            )
                        )
                    )

                    is GetSensorSettings -> if (packet.settings is SensorSetting.GetCurrentCO2Units)
                        // Only the current-CO2-units query is answered, always with mmHg; other
                        // settings requests get no reply.
                        sendMsg(
                            GetSensorSettings(
                                SensorSetting.CurrentCO2Units(
                                    CO2Unit.mmHg
                                )
                            )
                        )

                    else -> {}
                }
            }

            is StopAll -> {
                // Cancelling the job and clearing the reference lets the next StartCO2DataMode
                // launch a fresh job.
                capnoJob?.cancel()
                capnoJob = null
            }

            else -> {}
        }
    }

    private fun sendMsg(packet: RespironicsPacket) {
        output.tryEmit(CapnoData(listOf(packet)))
    }
}
