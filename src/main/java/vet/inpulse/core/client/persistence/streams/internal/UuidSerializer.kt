/*
 * Serializes a java.util.UUID as a structure of two Long fields, ms and ls, holding its most and
 * least significant 64 bits. serialize writes both fields in index order. deserialize accepts them
 * in whatever order the decoder reports them and requires both to be present.
 */
package vet.inpulse.core.client.persistence.streams.internal

import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UuidSerializer : KSerializer<UUID> {
    /**
     * Both elements are declared non-optional, and their names become the keys in formats such as
     * JSON.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("UUID") {
            element("ms", Long.serializer().descriptor, emptyList(), false)
            element("ls", Long.serializer().descriptor, emptyList(), false)
        }

    override fun deserialize(decoder: Decoder): UUID {
        var ms: Long? = null
        var ls: Long? = null

        val compositeDecoder = decoder.beginStructure(descriptor)
        while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                // -1 signals that all elements have been decoded
                -1 -> break

                0 -> {
                    ms = compositeDecoder.decodeLongElement(descriptor, 0)
                }

                1 -> {
                    ls = compositeDecoder.decodeLongElement(descriptor, 1)
                }

                else -> {
                    // Any index other than the two declared elements makes decoding fail.
                    throw SerializationException("Unknown index $index")
                }
            }
        }
        compositeDecoder.endStructure(descriptor)

        // A missing field is reported by name after the structure ends, so no UUID is built from
        // only one half.
        return UUID(
            ms ?: throw SerializationException("element ms not found when deserializing uuid"),
            ls ?: throw SerializationException("element ls not found when deserializing uuid")
        )
    }

    override fun serialize(encoder: Encoder, value: UUID) {
        val msb = value.mostSignificantBits
        val lsb = value.leastSignificantBits

        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeLongElement(descriptor, 0, msb)
        compositeEncoder.encodeLongElement(descriptor, 1, lsb)
        compositeEncoder.endStructure(descriptor)
    }
}
