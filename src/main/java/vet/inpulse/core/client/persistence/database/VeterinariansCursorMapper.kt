/*
 * Builds a VeterinarianEntity from one row by reading nine columns by position and passing them,
 * in order, to the supplied mapper. Only id and orgId are decoded through
 * VeterinarianEntityAdapter.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlCursor

internal class VeterinariansCursorMapper(
    private val mapper: (
        id: UUID,
        name: String,
        title: String?,
        phone: String?,
        email: String?,
        orgId: UUID?,
        version: Long,
        active: Boolean,
        externalId: String?,
    ) -> VeterinarianEntity,
    private val queries: SynchronizableQueries,
) : Function1<SqlCursor, Any> {
    /**
     * Columns 0, 1, 6 and 7 use !!, so a NULL there throws. A NULL orgId in column 5 stays null
     * instead of reaching the adapter.
     */
    public override operator fun invoke(cursor: SqlCursor): Any =
        mapper(
            queries.VeterinarianEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5)?.let { queries.VeterinarianEntityAdapter.orgIdAdapter.decode(it) },
            cursor.getLong(6)!!,
            cursor.getBoolean(7)!!,
            cursor.getString(8)
        )
}
