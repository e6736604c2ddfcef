/*
 * Yields the Long held in column 0 of a row; NULL makes it throw.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

private object NibpResultFirstTimestampMapper : (SqlCursor) -> Long {
    override fun invoke(cursor: SqlCursor) = cursor.getLong(0)!!
}
