/*
 * Puts an id and a Long value into a Pair, keeping their order.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

private object UuidLongPair7 : (UUID, Long) -> Pair<UUID, Long> {
    override fun invoke(id: UUID, value: Long): Pair<UUID, Long> {
        return id to value
    }
}
