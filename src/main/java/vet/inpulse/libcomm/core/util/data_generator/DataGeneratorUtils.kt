/*
 * Adapts a DataGenerator into an ECG sample generator. Each call requests one sample across all
 * channels and converts each value to an ADC count with the given calculator. It wraps the counts
 * with an all-zero three-byte lead-off field.
 */
package vet.inpulse.libcomm.core.util.data_generator

import vet.inpulse.libcomm.core.device.module.hardware.Ads129xCalculator
import vet.inpulse.libcomm.core.protocol.message.EcgModuleSample

private fun <T> createArrayList(size: Int, init: (index: Int) -> T): ArrayList<T> {
    val list = ArrayList<T>(size)
    for (i in 0 until size)
        list.add(init(i))
    return list
}

fun DataGenerator.toEcgSampleGenerator(
    numChannels: Int,
    adsCalculator: Ads129xCalculator,
) = object : SampleGenerator<EcgModuleSample> {
    // Reused on every call; each sample overwrites the previous values.
    private val floatArray = FloatArray(numChannels)

    override fun nextSample(): EcgModuleSample {
        generateData(floatArray, numChannels, 1)

        return EcgModuleSample(
            leadOff = ByteArray(3),
            channels = IntArray(numChannels) { adsCalculator.voltageToAdc(floatArray[it]) }
        )
    }

    // Does nothing; the wrapped DataGenerator's reset is not called.
    override fun reset() {
    }
}
