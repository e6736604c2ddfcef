/*
 * Serializes an IntRange as an integer array holding only its first and last bounds, and reuses
 * the array serializer's descriptor, so the range appears as a plain list.
 */
package vet.inpulse.core.models.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.IntArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IntRangeSerializer : KSerializer<IntRange> {
    private val serializer = IntArraySerializer()

    override val descriptor: SerialDescriptor = serializer.descriptor

    override fun deserialize(decoder: Decoder): IntRange {
        val intArray = serializer.deserialize(decoder)
        // An empty array makes first() throw NoSuchElementException, and any middle elements are
        // ignored, so [3, 9, 7] reads as 3..7.
        return intArray.first()..intArray.last()
    }

    override fun serialize(encoder: Encoder, value: IntRange) {
        serializer.serialize(encoder, intArrayOf(value.first, value.last))
    }
}
