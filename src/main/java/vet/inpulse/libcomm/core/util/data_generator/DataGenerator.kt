/*
 * Contract for filling a float array with generated multichannel data and resetting it.
 */
package vet.inpulse.libcomm.core.util.data_generator

interface DataGenerator {
    fun generateData(destination: FloatArray, channels: Int, samples: Int)
    fun reset()
}
