/*
 * Turns one veterinarian row into a type T chosen by the caller. VeterinarianEntityFactory fits
 * the mapper signature and builds VeterinarianEntity.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID

@Suppress("UNCHECKED_CAST")
internal class VeterinarianCursorMapper<T : Any>(
    private val mapper: (
        id: UUID,
        name: String,
        surname: String?,
        phone: String?,
        email: String?,
        organizationId: UUID?,
        updatedAt: Long,
        synced: Boolean,
        notes: String?
    ) -> T,
    private val queries: SynchronizableQueries
) : Function1<SqlCursor, T> {
    /**
     * Reads nine columns by position, decoding id and the optional organization id through
     * VeterinarianEntityAdapter. id, name, updatedAt and synced use !! and throw on null. surname,
     * phone, email and notes pass through as raw strings.
     */
    override fun invoke(cursor: SqlCursor): T {
        return mapper(
            queries.VeterinarianEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5)?.let { organizationIdRaw -> queries.VeterinarianEntityAdapter.orgIdAdapter.decode(organizationIdRaw) },
            cursor.getLong(6)!!,
            cursor.getBoolean(7)!!,
            cursor.getString(8)
        )
    }
}
