package vet.inpulse.libcomm.core.device.virtual

import kotlin.math.roundToLong
import kotlin.time.Duration.Companion.microseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import vet.inpulse.libcomm.core.protocol.message.ModulePacket
import vet.inpulse.libcomm.core.util.data_generator.SampleGenerator
import vet.inpulse.libcomm.core.util.timeInterval

/**
 * Emits packets of [packetSize] samples from [sampleGenerator] at [sampleRate] samples per second,
 * numbering the samples from 0, until the returned job is cancelled.
 */
internal fun <T> CoroutineScope.startPacketGeneratorInterval(
    sampleRate: Float,
    packetSize: Int,
    sampleGenerator: SampleGenerator<T>,
    emitter: (ModulePacket<T>) -> Unit,
): Job {
    var sampleId = 0
    return timeInterval((1e6 * packetSize / sampleRate).roundToLong().microseconds) {
        emitter(ModulePacket(sampleId, List(packetSize) { sampleGenerator.nextSample() }))
        sampleId += packetSize
    }
}
