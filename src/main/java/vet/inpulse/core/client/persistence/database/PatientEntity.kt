/*
 * One patient row: name, owner by name and by id, species and breed either as ids or as custom
 * text, birth date, weight, organization, lastModified and a deleted flag. Its Adapter maps UUIDs
 * to strings, gender, species and breed ids to Long, and weight to Double; insertPatient applies
 * each adapter only to a value that is present.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID
import vet.inpulse.core.models.model.Gender

data class PatientEntity(
    val id: UUID,
    val name: String,
    val ownerName: String?,
    val gender: Gender?,
    val speciesId: Int?,
    val breedId: Int?,
    val birthDate: Long?,
    val weight: Float?,
    val orgId: UUID?,
    val lastModified: Long,
    val deleted: Boolean,
    val customSpecies: String?,
    val customBreed: String?,
    val ownerId: UUID?,
) {
    class Adapter(
        val idAdapter: ColumnAdapter<UUID, String>,
        val genderAdapter: ColumnAdapter<Gender, Long>,
        val speciesIdAdapter: ColumnAdapter<Int, Long>,
        val breedIdAdapter: ColumnAdapter<Int, Long>,
        val weightAdapter: ColumnAdapter<Float, Double>,
        val orgIdAdapter: ColumnAdapter<UUID, String>,
        val ownerIdAdapter: ColumnAdapter<UUID, String>,
    )
}
