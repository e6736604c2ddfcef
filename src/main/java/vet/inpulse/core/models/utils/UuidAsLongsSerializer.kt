/*
 * Serializes a UUID as a two-field structure holding its high and low 64-bit halves, named ms and
 * ls. serialize writes both fields by index. deserialize reads them back in whatever order the
 * format supplies and rebuilds the UUID from the two longs.
 */
package vet.inpulse.core.models.utils

import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object UuidAsLongsSerializer : KSerializer<UUID> {
    /**
     * Declaration order fixes the indexes, with ms as 0 and ls as 1, and these must match the when
     * branches and the encodeLongElement calls.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("UUID") {
        element("ms", Long.serializer().descriptor)
        element("ls", Long.serializer().descriptor)
    }

    override fun deserialize(decoder: Decoder): UUID {
        return decoder.decodeStructure(descriptor) {
            var ms: Long? = null
            var ls: Long? = null
            // Looping on decodeElementIndex until DECODE_DONE lets a format deliver the fields in
            // any order; a repeated field keeps its last value.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> ms = decodeLongElement(descriptor, index)
                    1 -> ls = decodeLongElement(descriptor, index)
                    else -> throw SerializationException("Unknown index $index")
                }
            }

            // A field absent from the input leaves its variable null, and that throws instead of
            // defaulting to zero.
            UUID(
                ms ?: throw SerializationException("element ms not found when deserializing uuid"),
                ls ?: throw SerializationException("element ls not found when deserializing uuid")
            )
        }
    }

    override fun serialize(encoder: Encoder, value: UUID) {
        encoder.encodeStructure(descriptor) {
            encodeLongElement(descriptor, 0, value.mostSignificantBits)
            encodeLongElement(descriptor, 1, value.leastSignificantBits)
        }
    }
}
