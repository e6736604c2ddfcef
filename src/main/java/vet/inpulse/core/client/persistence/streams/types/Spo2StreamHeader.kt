/*
 * Describes an SpO2 stream as the device it came from plus version and timing metadata, where
 * created and modified both default to the clock at construction time and only modified can change
 * afterwards.
 */
package vet.inpulse.core.client.persistence.streams.types

import kotlinx.serialization.Serializable
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.models.model.StreamDataType

@Serializable
data class Spo2StreamHeader(
    override val device: InPulseDeviceInfo,
    override val headerVersion: Int = 1,
    override val created: Long = System.currentTimeMillis(),
    override var modified: Long = System.currentTimeMillis(),
    override val coreVersion: String = "13.0.0",
) : StreamHeader {
    /**
     * A getter with no backing field, so kotlinx.serialization leaves it out of the stored header
     * and the type is always SPO2_STREAM.
     */
    override val type: StreamDataType
        get() = StreamDataType.SPO2_STREAM
}
