/*
 * Holds an ECG stream's metadata for kotlinx.serialization: the source device, the channel count
 * and the sampling rate, plus version and timestamp fields that use their defaults when not given.
 */
package vet.inpulse.core.client.persistence.streams.types

import kotlinx.serialization.Serializable
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.models.model.StreamDataType

@Serializable
data class EcgStreamHeader(
    override val device: InPulseDeviceInfo,
    val channels: Int,

    override val headerVersion: Int = 1,
    override val created: Long = System.currentTimeMillis(),
    override var modified: Long = System.currentTimeMillis(),
    override val coreVersion: String = "13.0.0",

    val samplingRate: Float = 500.0f
) : StreamHeader {
    override val type: StreamDataType
        get() = StreamDataType.ECG_STREAM
}
