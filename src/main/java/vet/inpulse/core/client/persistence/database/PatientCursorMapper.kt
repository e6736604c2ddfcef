/*
 * Turns one patient row into a type T chosen by the caller. invoke reads fourteen columns and
 * decodes the ids, gender, species, breed and weight through the PatientEntityAdapter held by
 * queries, then passes the results to mapper. PatientEntityFactory has the matching parameter
 * list, so it can be passed to build PatientEntity.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import vet.inpulse.core.models.model.Gender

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
    /**
     * Gender, speciesId and breedId are stored as Long columns and weight as a Double. Each is
     * converted by its adapter into Gender, Int or Float only when the column is not null.
     * birthdayMillis stays a raw nullable Long. Only id, name, updatedAt and synced are forced
     * with !!, so a null in those throws. Column indexes must follow the query's select order.
     */
    override fun invoke(cursor: SqlCursor): T {
        return mapper(
            queries.PatientEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getLong(3)?.let { genderRaw ->
                queries.PatientEntityAdapter.genderAdapter.decode(
                    genderRaw
                )
            },
            cursor.getLong(4)?.let { speciesIdRaw ->
                queries.PatientEntityAdapter.speciesIdAdapter.decode(
                    speciesIdRaw
                )
            },
            cursor.getLong(5)?.let { breedIdRaw ->
                queries.PatientEntityAdapter.breedIdAdapter.decode(
                    breedIdRaw
                )
            },
            cursor.getLong(6),
            cursor.getDouble(7)?.let { weightRaw ->
                queries.PatientEntityAdapter.weightAdapter.decode(
                    weightRaw
                )
            },
            cursor.getString(8)?.let { organizationIdRaw -> queries.PatientEntityAdapter.orgIdAdapter.decode(organizationIdRaw) },
            cursor.getLong(9)!!,
            cursor.getBoolean(10)!!,
            cursor.getString(11),
            cursor.getString(12),
            cursor.getString(13)?.let { ownerIdRaw -> queries.PatientEntityAdapter.ownerIdAdapter.decode(ownerIdRaw) }
        )
    }
}
