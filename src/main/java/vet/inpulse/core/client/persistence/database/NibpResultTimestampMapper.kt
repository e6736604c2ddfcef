/*
 * Reads column 0 of the current cursor row as a Long; a null value throws.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

@Suppress("FunctionName", "UNCHECKED_CAST")
object NibpResultTimestampMapper : Function1<SqlCursor, Long> {
    override fun invoke(cursor: SqlCursor) =
        cursor.getLong(0)!!
}
