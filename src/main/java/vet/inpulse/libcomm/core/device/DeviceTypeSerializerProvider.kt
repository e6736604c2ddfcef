/*
 * Builds the kotlinx serializer for DeviceType from all its constants under a fixed serial name;
 * the suppression permits calling the library's internal enum serializer factory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package vet.inpulse.libcomm.core.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

internal object DeviceTypeSerializerProvider : () -> KSerializer<DeviceType> {
    override fun invoke(): KSerializer<DeviceType> {
        return createSimpleEnumSerializer(
            "vet.inpulse.libcomm.core.device.DeviceType",
            DeviceType.values()
        )
    }

}
