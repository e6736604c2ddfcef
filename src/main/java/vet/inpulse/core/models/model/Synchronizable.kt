/*
 * Base for entities kept in sync through an id, a last-modified time and a deleted flag.
 */
package vet.inpulse.core.models.model

import java.util.UUID

sealed class Synchronizable : HasId<UUID> {
    abstract override var id: UUID?
    abstract var lastModified: Long
    abstract var deleted: Boolean
    abstract fun type(): SynchronizableType
}
