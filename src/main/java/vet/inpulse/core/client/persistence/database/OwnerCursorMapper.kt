/*
 * Maps one SqlCursor row to a value by reading ten columns by position, decoding id, gender and
 * orgId through OwnerEntityAdapter, and passing all ten values in order to a caller-supplied
 * mapper.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

@Suppress(
    "FunctionName",
    "RedundantExplicitType",
    "LocalVariableName",
)
private class OwnerCursorMapper(
    private val mapper: (
        java.util.UUID,
        kotlin.String,
        vet.inpulse.core.models.model.Gender?,
        kotlin.String?,
        kotlin.String?,
        kotlin.String?,
        kotlin.String?,
        java.util.UUID?,
        kotlin.Long,
        kotlin.Boolean,
    ) -> Any?,
    private val queries: SynchronizableQueries,
) : (SqlCursor) -> Any? {
    public override fun invoke(cursor: SqlCursor): Any? {
        // Positions 0, 1, 8 and 9 use !!, so a NULL there throws.
        return mapper(
            queries.OwnerEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1)!!,
            cursor.getLong(2)?.let {
                // Gender is read as a Long; a NULL column skips the adapter and gives a null
                // Gender.
                queries.OwnerEntityAdapter.genderAdapter.decode(it)
            },
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7)?.let {
                queries.OwnerEntityAdapter.orgIdAdapter.decode(it)
            },
            cursor.getLong(8)!!,
            cursor.getBoolean(9)!!,
        )
    }
}
