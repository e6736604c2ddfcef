/*
 * Maps a row: column 0 is decoded by the patient id adapter, column 1 is read as a Long, and both
 * go to mapper; nulls throw.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

private class PatientSyncListMapper(
    private val mapper: (Comparable<*>, Long) -> Any,
    private val queries: SynchronizableQueries,
) : (SqlCursor) -> Any {
    override fun invoke(cursor: SqlCursor): Any = mapper(
        queries.PatientEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
        cursor.getLong(1)!!,
    )
}
