package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import vet.inpulse.core.models.model.Gender

/**
 * Maps one owner row to T by column index 0–9, which must follow the query's SELECT order.
 */
@Suppress("UNCHECKED_CAST")
internal class OwnerCursorMapper<T : Any>(
    private val mapper: (
        id: UUID,
        name: String,
        gender: Gender?,
        email: String?,
        address: String?,
        phone1: String?,
        phone2: String?,
        organizationId: UUID?,
        updatedAt: Long,
        synced: Boolean
    ) -> T,
    private val queries: SynchronizableQueries
) : Function1<SqlCursor, T> {
    override fun invoke(p1: SqlCursor): T {
        // Gender is read as a nullable Long and decoded only when present. A NULL in id, name,
        // updatedAt or synced throws at !!.
        return mapper(
            queries.OwnerEntityAdapter.idAdapter.decode(p1.getString(0)!!),
            p1.getString(1)!!,
            p1.getLong(2)?.let { genderRaw -> queries.OwnerEntityAdapter.genderAdapter.decode(genderRaw) },
            p1.getString(3),
            p1.getString(4),
            p1.getString(5),
            p1.getString(6),
            p1.getString(7)?.let { organizationIdRaw -> queries.OwnerEntityAdapter.orgIdAdapter.decode(organizationIdRaw) },
            p1.getLong(8)!!,
            p1.getBoolean(9)!!
        )
    }
}
