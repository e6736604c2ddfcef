/*
 * Holds the metadata for a PPG sample stream: the device, the header and core versions, creation
 * and modification times from the system clock in milliseconds, and a sampling rate that defaults
 * to 250.
 */
package vet.inpulse.core.client.persistence.streams.types

import kotlinx.serialization.Serializable
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.models.model.StreamDataType

@Serializable
data class PpgStreamHeader(
    override val device: InPulseDeviceInfo,
    override val headerVersion: Int = 1,
    override val created: Long = System.currentTimeMillis(),
    override var modified: Long = System.currentTimeMillis(),
    override val coreVersion: String = "13.0.0",
    val samplingRate: Float = 250f,
) : StreamHeader {
    /**
     * This is a getter with no backing field, so kotlinx.serialization leaves it out of the
     * encoded header.
     */
    override val type: StreamDataType
        get() = StreamDataType.PPG_STREAM
}
