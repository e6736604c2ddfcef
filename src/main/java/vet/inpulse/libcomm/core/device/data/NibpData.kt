/*
 * Holds one blood-pressure sample with its status and timestamp, and the filter and control values
 * are optional.
 */
package vet.inpulse.libcomm.core.device.data

data class NibpData(
    val sampleId: Int,
    val bloodPressure: Float,
    val status: NibpStatus,
    val timestamp: Long,
    val filter1: Float? = null,
    val filter2: Float? = null,
    val control: Float? = null
)
