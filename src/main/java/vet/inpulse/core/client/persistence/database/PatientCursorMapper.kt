package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import vet.inpulse.core.models.model.Gender

/**
 * Maps one patient row to T by column index 0–13. History and ownerId come after synced, so the
 * SELECT must keep that order.
 */
@Suppress("UNCHECKED_CAST")
internal class PatientCursorMapper<T : Any>(
    private val mapper: (
        id: UUID,
        name: String,
        breedObsolete: String?,
        gender: Gender?,
        speciesId: Int?,
        breedId: Int?,
        birthdayMillis: Long?,
        weight: Float?,
        organizationId: UUID?,
        updatedAt: Long,
        synced: Boolean,
        breedOtherText: String?,
        history: String?,
        ownerId: UUID?
    ) -> T,
    private val queries: SynchronizableQueries
) : Function1<SqlCursor, T> {
    override fun invoke(p1: SqlCursor): T {
        // Gender, speciesId and breedId are read as Long and weight as Double, each decoded only
        // when not NULL. birthdayMillis passes through unchanged. A NULL in id, name, updatedAt or
        // synced throws at !!.
        return mapper(
            queries.PatientEntityAdapter.idAdapter.decode(p1.getString(0)!!),
            p1.getString(1)!!,
            p1.getString(2),
            p1.getLong(3)?.let { genderRaw ->
                queries.PatientEntityAdapter.genderAdapter.decode(
                    genderRaw
                )
            },
            p1.getLong(4)?.let { speciesIdRaw ->
                queries.PatientEntityAdapter.speciesIdAdapter.decode(
                    speciesIdRaw
                )
            },
            p1.getLong(5)?.let { breedIdRaw ->
                queries.PatientEntityAdapter.breedIdAdapter.decode(
                    breedIdRaw
                )
            },
            p1.getLong(6),
            p1.getDouble(7)?.let { weightRaw ->
                queries.PatientEntityAdapter.weightAdapter.decode(
                    weightRaw
                )
            },
            p1.getString(8)?.let { organizationIdRaw -> queries.PatientEntityAdapter.orgIdAdapter.decode(organizationIdRaw) },
            p1.getLong(9)!!,
            p1.getBoolean(10)!!,
            p1.getString(11),
            p1.getString(12),
            p1.getString(13)?.let { ownerIdRaw -> queries.PatientEntityAdapter.ownerIdAdapter.decode(ownerIdRaw) }
        )
    }
}
