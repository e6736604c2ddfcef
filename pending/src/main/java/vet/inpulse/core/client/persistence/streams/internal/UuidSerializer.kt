package vet.inpulse.core.client.persistence.streams.internal

import java.util.UUID
import j9.d_2
import j9.l_2
import l9.f_2
import l9.i_2
import m9.e_2
import n9.f1_2

/**
 * Encodes a UUID as two Long elements: index 0 "ms" for the most significant bits and index 1 "ls"
 * for the least.
 */
internal object UuidSerializer : d_2<UUID> {
    override val descriptor: f_2 =
        i_2.b("UUID", arrayOf()) { builder ->
            builder.a("ms", f1_2.a.descriptor, emptyList(), false)
            builder.a("ls", f1_2.a.descriptor, emptyList(), false)
        }

    override fun deserialize(decoder: e_2): UUID {
        var ms: Long? = null
        var ls: Long? = null

        val compositeDecoder = decoder.d(descriptor)
        // Elements may arrive in any order. Any index other than 0 or 1 fails.
        while (true) {
            when (val index = compositeDecoder.X(descriptor)) {
                // -1 signals that all elements have been decoded
                -1 -> break

                0 -> {
                    ms = compositeDecoder.B(descriptor, 0)
                }

                1 -> {
                    ls = compositeDecoder.B(descriptor, 1)
                }

                else -> {
                    throw l_2("Unknown index $index")
                }
            }
        }
        compositeDecoder.b(descriptor)

        // Both halves are required. A missing one throws instead of defaulting.
        return UUID(
            ms ?: throw l_2("element ms not found when deserializing uuid"),
            ls ?: throw l_2("element ls not found when deserializing uuid")
        )
    }

    override fun serialize(encoder: m9.f_2, value: UUID) {
        val msb = value.mostSignificantBits
        val lsb = value.leastSignificantBits

        val compositeEncoder = encoder.d(descriptor)
        // Indices must match the element order declared in descriptor.
        compositeEncoder.S(descriptor, 0, msb)
        compositeEncoder.S(descriptor, 1, lsb)
        compositeEncoder.b(descriptor)
    }
}
