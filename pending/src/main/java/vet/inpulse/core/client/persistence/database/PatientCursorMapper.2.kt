package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlCursor
import vet.inpulse.core.models.model.Gender

/** Reads one patient row from the cursor, decoding the adapted columns, and hands it to [mapper]. */
internal class PatientCursorMapper<T : Any>(
    private val mapper: (
        id: UUID,
        name: String,
        dateOfBirth: String?,
        gender: Gender?,
        speciesId: Int?,
        breedId: Int?,
        microchipId: Long?,
        weight: Float?,
        orgId: UUID?,
        localVersion: Long,
        synced: Boolean,
        identification: String?,
        note: String?,
        ownerId: UUID?,
    ) -> T,
    private val queries: SynchronizableQueries,
) : (SqlCursor) -> T {
    /**
     * Indexes 0 to 13 must follow the query's column order. Species and breed ids come back as
     * Long and weight as Double, and each adapter decodes them to Int or Float only when not null.
     * Microchip id is passed as a raw Long. Id, name, local version and synced use !!, so a null
     * in any of them throws NullPointerException.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        queries.PatientEntityAdapter.idAdapter.decode(cursor.getString(0)!!) as UUID,
        cursor.getString(1)!!,
        cursor.getString(2),
        cursor.getLong(3)?.let { value ->
            queries.PatientEntityAdapter.genderAdapter.decode(
                value as Long
            ) as Gender?
        },
        cursor.getLong(4)?.let { value ->
            queries.PatientEntityAdapter.speciesIdAdapter.decode(
                value as Long
            ) as Int?
        },
        cursor.getLong(5)?.let { value ->
            queries.PatientEntityAdapter.breedIdAdapter.decode(
                value as Long
            ) as Int?
        },
        cursor.getLong(6),
        cursor.getDouble(7)?.let { value ->
            queries.PatientEntityAdapter.weightAdapter.decode(
                value as Double
            ) as Float?
        },
        cursor.getString(8)?.let { value ->
            queries.PatientEntityAdapter.orgIdAdapter.decode(
                value as String
            ) as UUID?
        },
        cursor.getLong(9)!!,
        cursor.getBoolean(10)!!,
        cursor.getString(11),
        cursor.getString(12),
        cursor.getString(13)?.let { value ->
            queries.PatientEntityAdapter.ownerIdAdapter.decode(
                value as String
            ) as UUID?
        },
    )
}
