/*
 * Common contract for pulling samples one at a time and resetting.
 */
package vet.inpulse.libcomm.core.util.data_generator

interface SampleGenerator<T> {
    fun nextSample(): T
    fun reset()
}
