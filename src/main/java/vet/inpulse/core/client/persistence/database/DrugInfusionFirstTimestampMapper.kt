/*
 * Reads column 0 of a row as a Long; a NULL there throws.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

private object DrugInfusionFirstTimestampMapper : (SqlCursor) -> Long {
    override fun invoke(cursor: SqlCursor) = cursor.getLong(0)!!
}
