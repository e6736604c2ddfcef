/*
 * Turns one SqlCursor row into a value by reading 26 columns by position, decoding ids and types
 * through the column adapters on SynchronizableQueries, and passing all 26 values in order to a
 * caller-supplied mapper whose return value becomes the result. The cursor's column order must
 * match both these indices and the mapper's parameter order, or values land in the wrong slots.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

@Suppress(
    "FunctionName",
    "RemoveExplicitTypeArguments",
    "RedundantExplicitType",
    "LocalVariableName",
)
/**
 * Positions 1 to 5 decode through RecordEntityAdapter and positions 6 and 10 to 12 through
 * PatientEntityAdapter, so one row mixes columns that use both adapter sets.
 */
private class AnestheticRecordCursorMapper(
    private val mapper: (
        kotlin.String?,
        java.util.UUID,
        vet.inpulse.core.models.model.RecordType,
        kotlin.Long,
        java.util.UUID?,
        java.util.UUID?,
        java.util.UUID?,
        kotlin.String?,
        kotlin.String?,
        kotlin.String?,
        java.util.UUID?,
        kotlin.Int?,
        kotlin.Int?,
        kotlin.String?,
        kotlin.String?,
        kotlin.String?,
        kotlin.String?,
        kotlin.String?,
        kotlin.String?,
        kotlin.String?,
        kotlin.String?,
        kotlin.String?,
        kotlin.Long?,
        kotlin.Long?,
        kotlin.Long?,
        kotlin.Long?,
    ) -> Any?,
    private val queries: SynchronizableQueries,
) : (SqlCursor) -> Any? {
    public override fun invoke(cursor: SqlCursor): Any? {
        // Positions 1, 2 and 3 use !!, so a NULL there throws NullPointerException before the
        // mapper runs; every other position may be NULL.
        return mapper(
            cursor.getString(0),
            queries.RecordEntityAdapter.idAdapter.decode(cursor.getString(1)!!),
            queries.RecordEntityAdapter.recordTypeAdapter.decode(cursor.getLong(2)!!),
            cursor.getLong(3)!!,
            cursor.getString(4)?.let {
                // Nullable columns are decoded only when present; a NULL skips the adapter and
                // reaches the mapper as null.
                queries.RecordEntityAdapter.establishmentIdAdapter.decode(it)
            },
            cursor.getString(5)?.let {
                queries.RecordEntityAdapter.orgIdAdapter.decode(it)
            },
            cursor.getString(6)?.let {
                queries.PatientEntityAdapter.idAdapter.decode(it)
            },
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10)?.let {
                queries.PatientEntityAdapter.orgIdAdapter.decode(it)
            },
            cursor.getLong(11)?.let {
                // Species and breed ids are read as Long and the adapter turns them into the
                // mapper's Int? parameters.
                queries.PatientEntityAdapter.speciesIdAdapter.decode(it)
            },
            cursor.getLong(12)?.let {
                queries.PatientEntityAdapter.breedIdAdapter.decode(it)
            },
            cursor.getString(13),
            cursor.getString(14),
            cursor.getString(15),
            cursor.getString(16),
            cursor.getString(17),
            cursor.getString(18),
            cursor.getString(19),
            cursor.getString(20),
            cursor.getString(21),
            cursor.getLong(22),
            cursor.getLong(23),
            cursor.getLong(24),
            cursor.getLong(25),
        )
    }
}
