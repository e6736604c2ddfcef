/*
 * Defines the serializable header saved with each NIBP stream: device info, timestamps that
 * default to the time of creation, a start deflation index and a sampling rate that defaults to
 * 600.
 */
package vet.inpulse.core.client.persistence.streams.types

import kotlinx.serialization.Serializable
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.models.model.StreamDataType

@Serializable
data class NibpStreamHeader(
    override val device: InPulseDeviceInfo,
    override val headerVersion: Int = 1,
    override val created: Long = System.currentTimeMillis(),
    override var modified: Long = System.currentTimeMillis(),
    override val coreVersion: String = "13.0.0",

    val startDeflationIndex: Int,
    val samplingRate: Int = 600
): StreamHeader {
    /**
     * Fixed rather than stored, so every header of this class reports NIBP_STREAM.
     */
    override val type: StreamDataType
        get() = StreamDataType.NIBP_STREAM
}
