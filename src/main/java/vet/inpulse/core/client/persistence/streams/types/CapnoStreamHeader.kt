/*
 * Describes the header stored with a CAPNO_STREAM data stream, serialized through
 * kotlinx.serialization, carrying device info, a format version, creation and modification times
 * in epoch milliseconds, and a core version string.
 */
package vet.inpulse.core.client.persistence.streams.types

import kotlinx.serialization.Serializable
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.models.model.StreamDataType

@Serializable
data class CapnoStreamHeader(
    override val device: InPulseDeviceInfo,
    override val headerVersion: Int = 1,
    override val created: Long = System.currentTimeMillis(),
    override var modified: Long = System.currentTimeMillis(),
    override val coreVersion: String = "13.0.0",
) : StreamHeader {
    /**
     * A getter with no backing field, so it is not serialized and always reports CAPNO_STREAM.
     */
    override val type: StreamDataType
        get() = StreamDataType.CAPNO_STREAM
}
