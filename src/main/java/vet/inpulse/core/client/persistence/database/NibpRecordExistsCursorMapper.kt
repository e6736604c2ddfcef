/*
 * Reads the first column of a row as a Long, throwing if it is NULL.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

internal object NibpRecordExistsCursorMapper : Function1<SqlCursor, Long> {
    public override operator fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!
}
