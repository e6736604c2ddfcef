package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID

/**
 * Maps one veterinarian row to T by indexes 0–8. Notes is last, after synced, and the SELECT must
 * match.
 */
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
    override fun invoke(p1: SqlCursor): T {
        // A NULL in id, name, updatedAt or synced throws at !!. organizationId is decoded only
        // when present.
        return mapper(
            queries.VeterinarianEntityAdapter.idAdapter.decode(p1.getString(0)!!),
            p1.getString(1)!!,
            p1.getString(2),
            p1.getString(3),
            p1.getString(4),
            p1.getString(5)?.let { organizationIdRaw -> queries.VeterinarianEntityAdapter.orgIdAdapter.decode(organizationIdRaw) },
            p1.getLong(6)!!,
            p1.getBoolean(7)!!,
            p1.getString(8)
        )
    }
}
