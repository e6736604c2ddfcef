/*
 * Serializable record of a device's hardware byte, type, MAC address and firmware version.
 */
package vet.inpulse.core.client.persistence.streams

import kotlinx.serialization.Serializable

@Serializable
data class InPulseDeviceInfo(
    val hardwareByte: Int,
    val deviceType: String,
    val macAddress: String,
    val firmwareVersion: Int
)
