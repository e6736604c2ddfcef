/*
 * One owner row with contact fields, an optional organization, lastModified and a deleted flag.
 * Its Adapter encodes id and orgId as strings and gender as a Long, which is how insertOwner
 * applies them.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID
import vet.inpulse.core.models.model.Gender

data class OwnerEntity(
    val id: UUID,
    val name: String,
    val gender: Gender?,
    val refId: String?,
    val phoneNumber: String?,
    val email: String?,
    val address: String?,
    val orgId: UUID?,
    val lastModified: Long,
    val deleted: Boolean,
) {
    class Adapter(
        val idAdapter: ColumnAdapter<UUID, String>,
        val genderAdapter: ColumnAdapter<Gender, Long>,
        val orgIdAdapter: ColumnAdapter<UUID, String>,
    )
}
