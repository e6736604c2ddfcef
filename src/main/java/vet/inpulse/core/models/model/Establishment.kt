/*
 * Mutable establishment record; its defaulted id, deleted flag and lastModified override members
 * of the Synchronizable base.
 */
package vet.inpulse.core.models.model

import java.util.UUID

data class Establishment(
    var name: String,
    var address: String? = null,
    var cnpj: String? = null,
    var legalName: String? = null,
    var phone: String? = null,
    var logoUrl: String? = null,
    override var id: UUID? = null,
    override var deleted: Boolean = false,
    override var lastModified: Long = 0L
) : Synchronizable() {
    /**
     * Reports ESTABLISHMENT as this record's synchronization kind.
     */
    override fun type(): SynchronizableType = SynchronizableType.ESTABLISHMENT
}
