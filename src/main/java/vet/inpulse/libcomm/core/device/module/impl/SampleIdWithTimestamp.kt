package vet.inpulse.libcomm.core.device.module.impl

/** The id of a sample and when it was taken; an id below 0 marks a pair not yet set. */
data class SampleIdWithTimestamp(val sampleId: Int, val timestamp: Long) {
    fun isInitialized() = sampleId >= 0
}
