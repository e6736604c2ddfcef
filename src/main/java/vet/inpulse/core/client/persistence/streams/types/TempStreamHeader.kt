/*
 * Serializable header for a temperature stream, holding device info, header and core versions,
 * timestamps and the sampling rate. Both created and modified default to the time the instance is
 * built.
 */
package vet.inpulse.core.client.persistence.streams.types

import kotlinx.serialization.Serializable
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.models.model.StreamDataType

@Serializable
data class TempStreamHeader(
    override val device: InPulseDeviceInfo,
    override val headerVersion: Int = 1,
    override val created: Long = System.currentTimeMillis(),
    override var modified: Long = System.currentTimeMillis(),
    override val coreVersion: String = "13.0.0",
    val samplingRate: Int = 1,
) : StreamHeader {
    /**
     * This getter has no backing field, so kotlinx.serialization leaves it out of the serialized
     * form and every instance reports TEMP_STREAM.
     */
    override val type: StreamDataType
        get() = StreamDataType.TEMP_STREAM
}
