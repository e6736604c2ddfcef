package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID

/**
 * Maps one establishment row to T by column index. Notes sits last at index 9, after synced, so
 * the SELECT must list it there.
 */
@Suppress("UNCHECKED_CAST")
internal class EstablishmentCursorMapper<T : Any>(
    private val mapper: (
        id: UUID,
        name: String,
        address: String?,
        phone: String?,
        email: String?,
        website: String?,
        organizationId: UUID?,
        updatedAt: Long,
        synced: Boolean,
        notes: String?
    ) -> T,
    private val queries: SynchronizableQueries
) : Function1<SqlCursor, T> {
    override fun invoke(p1: SqlCursor): T {
        // Only id, name, updatedAt and synced are required. A NULL in those throws at !!, and
        // organizationId is decoded only when present.
        return mapper(
            queries.EstablishmentEntityAdapter.idAdapter.decode(p1.getString(0)!!),
            p1.getString(1)!!,
            p1.getString(2),
            p1.getString(3),
            p1.getString(4),
            p1.getString(5),
            p1.getString(6)?.let { organizationIdRaw -> queries.EstablishmentEntityAdapter.orgIdAdapter.decode(organizationIdRaw) },
            p1.getLong(7)!!,
            p1.getBoolean(8)!!,
            p1.getString(9)
        )
    }
}
