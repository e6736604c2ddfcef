/*
 * Returns the Long in column 0 of a row, throwing on NULL.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

private object EventFirstTimestampMapper : (SqlCursor) -> Long {
    override fun invoke(cursor: SqlCursor) = cursor.getLong(0)!!
}
