/*
 * Holds an owner's name, gender and optional contact details as a synchronizable record, with id,
 * deletion flag and modification time mutable.
 */
package vet.inpulse.core.models.model

import java.util.UUID

data class Owner(
    val name: String,
    val gender: Gender,
    val refId: String?,
    val phoneNumber: String?,
    val email: String?,
    val address: String?,
    override var id: UUID? = null,
    override var deleted: Boolean = false,
    override var lastModified: Long = 0
) : Synchronizable() {
    /**
     * Tags every owner as the OWNER kind for synchronization.
     */
    override fun type(): SynchronizableType {
        return SynchronizableType.OWNER
    }
}
