/*
 * Describes a break in sample ids: the id after the break and how many ids were skipped.
 */
package vet.inpulse.libcomm.core.util

data class AcquisitionSampleGap(
    val lastSampleId: Int,
    val numSamplesLost: Int
)
