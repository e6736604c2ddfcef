/*
 * Holds a veterinarian's name and optional contact and signature details as a Synchronizable
 * record, with id, deleted flag and lastModified overriding the base type's properties.
 */
package vet.inpulse.core.models.model

import java.util.UUID

data class Veterinarian(
    var name : String,
    var crmv: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var signatureUrl: String? = null,
    override var id: UUID? = null,
    override var deleted: Boolean = false,
    override var lastModified: Long = 0,
) : Synchronizable() {
    /**
     * Tags every instance as VETERINARIAN so code that handles Synchronizable values can tell this
     * kind apart.
     */
    override fun type(): SynchronizableType = SynchronizableType.VETERINARIAN
}
