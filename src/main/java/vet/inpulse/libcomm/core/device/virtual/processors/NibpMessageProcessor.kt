/*
 * Simulates a blood-pressure (NIBP) module by answering protocol messages and streaming generated
 * samples. processMessage acks or nacks each request on the shared output flow. A StartNibp
 * launches one coroutine that takes the next generator in rotation and emits fixed-size sample
 * packets on a timer until the generator runs dry. Only one procedure runs at a time, tracked
 * through the job field. StopNibp cancels it.
 */
package vet.inpulse.libcomm.core.device.virtual.processors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlin.math.roundToLong
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlin.time.toDuration

import vet.inpulse.libcomm.core.device.data.NibpProcedureRequest
import vet.inpulse.libcomm.core.device.data.converters.toDeviceData
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.shared.all.log.getLogger
import vet.inpulse.libcomm.core.protocol.message.Ack
import vet.inpulse.libcomm.core.protocol.message.GetNibpCalibrationParameters
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.ModulePacket
import vet.inpulse.libcomm.core.protocol.message.Nack
import vet.inpulse.libcomm.core.protocol.message.NibpDataMessage
import vet.inpulse.libcomm.core.protocol.message.NibpModuleSample
import vet.inpulse.libcomm.core.protocol.message.SetNibpCalibrationParameters
import vet.inpulse.libcomm.core.protocol.message.SetNibpCalibrationPressure
import vet.inpulse.libcomm.core.protocol.message.StartNibp
import vet.inpulse.libcomm.core.protocol.message.StartNibpCalibration
import vet.inpulse.libcomm.core.protocol.message.StopNibp
import vet.inpulse.libcomm.core.util.timeInterval
import vet.inpulse.libcomm.core.util.data_generator.NibpSampleGenerator
import vet.inpulse.shared.all.log.LoggerInterface

class NibpMessageProcessor(
    private val nibpGenerators: List<NibpSampleGenerator>,
    private val timeSource: TimeSource.WithComparableMarks = TimeSource.Monotonic
) : MessageProcessor {
    private var job: Job? = null
    private val logger: LoggerInterface = libcommLogModule.getLogger<NibpMessageProcessor>()
    /**
     * No replay and a large extra buffer let tryEmit hand off acks and packets without suspending;
     * with no collector, emitted values are simply discarded.
     */
    override val output: MutableSharedFlow<Message> = MutableSharedFlow(
        replay = 0, extraBufferCapacity = 2048
    )

    /**
     * Round-robin cursor into nibpGenerators, so successive procedures use successive generators.
     */
    private var currentGeneratorIndex = 0


    private fun isNullOrInactive(job: Job?) = job == null || !job.isActive

    private fun startNewNibpProcedure(scope: CoroutineScope, request: NibpProcedureRequest): Job {
        return scope.launch {
            val generator = getNextGenerator()
            logger.d {
                "Starting a new nibp procedure with generator $generator ($currentGeneratorIndex)"
            }
            generator.requestNibpProcedure(request)

            var samplesCount = 0
            var finished = false

            val sampleFrequencyHz = 600.0f
            val samplesInPacket = 10
            // Interval between packets, in microseconds
            val frequencyForPacket = (1e6 / sampleFrequencyHz * samplesInPacket).roundToLong()

            timeInterval(frequencyForPacket.toDuration(DurationUnit.MICROSECONDS), timeSource = timeSource)
                .takeWhile {
                    !finished
                }
                .collect {
                    val samples = ArrayList<NibpModuleSample>(samplesInPacket)
                    for (i in 0 until samplesInPacket) {
                        val sample = generator.nextSample()
                        // A null sample ends the procedure; the current packet may be shorter than
                        // samplesInPacket, or empty.
                        if (sample == null) {
                            finished = true
                            break
                        }
                        samples.add(sample)
                    }

                    output.tryEmit(
                        NibpDataMessage(
                            ModulePacket(
                                sampleIdOfFirst = samplesCount,
                                samples = samples,
                            )
                        )
                    )

                    // Keeps sampleIdOfFirst continuous across packets: ids 0, 10, 20 … for full
                    // packets.
                    samplesCount += samples.size
                }

        }
    }

    override fun processMessage(message: Message, scope: CoroutineScope) {
        when (message) {
            // The virtual module does not support calibration, so every calibration request is
            // refused.
            GetNibpCalibrationParameters,
            is SetNibpCalibrationParameters,
            is SetNibpCalibrationPressure,
            StartNibpCalibration -> {
                nack(message)
            }

            is StartNibp -> {
                // The check and the assignment of job run under one lock, so two concurrent
                // StartNibp calls cannot both start a procedure.
                synchronized(this) {
                    logger.d { "StartNibp called" }
                    if (isNullOrInactive(job)) {
                        // Acking before launching puts the Ack on the flow ahead of any data
                        // packet.
                        ack(message)
                        job = startNewNibpProcedure(scope, message.toDeviceData())
                    } else {
                        nack(message)
                    }
                }
            }

            StopNibp -> {
                job?.cancel()
                job = null
                ack(message)
            }

            else -> {}
        }
    }


    private fun ack(message: Message) {
        output.tryEmit(Ack(message.type))
    }

    private fun nack(message: Message) {
        output.tryEmit(Nack(message.type))
    }

    private fun getNextGenerator(): NibpSampleGenerator {
        return nibpGenerators[currentGeneratorIndex++].also {
            // Wraps the cursor after the last generator; with an empty list, the indexing above
            // throws IndexOutOfBoundsException.
            if (currentGeneratorIndex >= nibpGenerators.size) {
                currentGeneratorIndex = 0
            }
        }
    }
}
