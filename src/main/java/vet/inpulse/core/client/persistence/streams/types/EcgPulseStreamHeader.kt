/*
 * Holds the serializable metadata for an ECG pulse stream: device info, header version, core
 * version, and creation and modification times in epoch milliseconds.
 */
package vet.inpulse.core.client.persistence.streams.types

import kotlinx.serialization.Serializable
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.models.model.StreamDataType

@Serializable
data class EcgPulseStreamHeader (
    override val device: InPulseDeviceInfo,
    override val headerVersion: Int = 1,
    override val created: Long = System.currentTimeMillis(),
    override var modified: Long = System.currentTimeMillis(),
    override val coreVersion: String = "13.0.0"
) : StreamHeader {
    /**
     * Has no backing field, so kotlinx.serialization leaves it out of the stored header, and every
     * instance reports the ECG pulse stream type.
     */
    override val type: StreamDataType
        get() = StreamDataType.ECG_PULSE_STREAM
}
