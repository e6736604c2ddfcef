/*
 * Maps one SqlCursor row to a value by reading ten columns by position, decoding the id and orgId
 * text through EstablishmentEntityAdapter, and passing all ten values in order to a
 * caller-supplied mapper.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

@Suppress(
    "FunctionName",
    "RedundantExplicitType",
    "LocalVariableName",
)
private class EstablishmentCursorMapper(
    private val mapper: (
        java.util.UUID,
        kotlin.String,
        kotlin.String?,
        kotlin.String?,
        kotlin.String?,
        kotlin.String?,
        java.util.UUID?,
        kotlin.Long,
        kotlin.Boolean,
        kotlin.String?,
    ) -> Any?,
    private val queries: SynchronizableQueries,
) : (SqlCursor) -> Any? {
    public override fun invoke(cursor: SqlCursor): Any? {
        // Positions 0, 1, 7 and 8 use !!, so a NULL there throws; the other positions, including
        // orgId, reach the mapper as null.
        return mapper(
            queries.EstablishmentEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6)?.let {
                queries.EstablishmentEntityAdapter.orgIdAdapter.decode(it)
            },
            cursor.getLong(7)!!,
            cursor.getBoolean(8)!!,
            cursor.getString(9),
        )
    }
}
