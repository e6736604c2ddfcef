/*
 * Turns one recorded float stream per channel into ECG samples that loop forever. On first use,
 * all streams are read into memory and closed; if their sizes differ, each is cut to the shortest.
 * Each call reads one float, as its raw int bits, from each channel's peek cursor and converts it
 * with an Ads129xCalculator built from the given gain. It then reorders the channels. When a
 * cursor runs out, it is replaced by a fresh peek that skips a four-byte header.
 */
package vet.inpulse.libcomm.core.util.data_generator

import okio.Buffer
import okio.BufferedSource
import okio.Source

import vet.inpulse.libcomm.core.device.module.hardware.Ads129xCalculator
import vet.inpulse.libcomm.core.protocol.message.EcgModuleSample

class IncardioWaveformSampleGenerator(
    private val sampleStreams: List<Source>,
    gain: Int = 2,
) : SampleGenerator<EcgModuleSample> {
    private val numChannels = sampleStreams.size

    private val buffers: List<Buffer> by lazy {
        sampleStreams.map {
            Buffer().apply {
                writeAll(it)
                it.close()
            }
        }.run {
            // Normalize
            val sizes = map { it.size }
            val firstSize = sizes.first()
            // Example: sizes 800, 804 and 800 give minSize 800, so every channel holds the same
            // number of floats and the cursors wrap together.
            if (sizes.any { it != firstSize }) {
                val minSize = this.minBy { it.size }.size
                map {
                    Buffer().apply { write(it, minSize) }
                }
            } else {
                this
            }
        }
    }

    private var peekedBuffers: MutableList<BufferedSource?> = ArrayList<BufferedSource?>(numChannels).also {
        repeat(numChannels) { _ ->
            it += null
        }
    }

    private val adsCalculator = Ads129xCalculator(2.4f, gain)

    override fun nextSample(): EcgModuleSample {
        val samples = IntArray(numChannels) {
            val float = Float.fromBits(useBuffer(it).readInt())
            adsCalculator.voltageToAdc(float)
        }

        // Reorder channels
        if (numChannels > 7) {
            swap(samples, 2, 7)
        }
        swap(samples, 0, 2)
        swap(samples, 1, 2)

        return EcgModuleSample(
            leadOff = ByteArray(3),
            channels = samples,
        )
    }

    private fun swap(array: IntArray, source: Int, dest: Int) {
        val temp = array[dest]
        array[dest] = array[source]
        array[source] = temp
    }

    private fun useBuffer(index: Int): BufferedSource {
        return peekedBuffers[index]?.takeUnless { it.exhausted() } ?: run {
            // Skip the first 4 bytes of the stream
            val newBuffer = buffers[index].peek().also {
                it.skip(4L)
            }
            peekedBuffers[index] = newBuffer
            newBuffer
        }
    }

    /**
     * Dropping every cursor makes the next read start again just past each stream's header.
     */
    override fun reset() {
        repeat(peekedBuffers.size) {
            peekedBuffers[it] = null
        }
    }
}
