/*
 * Describes a PPG pulse stream as a serializable header holding the device, header version,
 * creation and modification times and core version. Both timestamps default to the current
 * wall-clock milliseconds when a header is built.
 */
package vet.inpulse.core.client.persistence.streams.types

import kotlinx.serialization.Serializable
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.models.model.StreamDataType

@Serializable
data class PpgPulseStreamHeader (

    override val device: InPulseDeviceInfo,
    override val headerVersion: Int = 1,
    override val created: Long = System.currentTimeMillis(),
    override var modified: Long = System.currentTimeMillis(),
    override val coreVersion: String = "13.0.0"

) : StreamHeader {

    /**
     * With no backing field, this property is not written by the kotlinx serializer. Every
     * instance reports PPG_PULSE_STREAM.
     */
    override val type: StreamDataType
        get() = StreamDataType.PPG_PULSE_STREAM
}
