/*
 * Reads the first column as a Long, and a null value there throws NullPointerException.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

internal object VeterinarianExistsMapper : (SqlCursor) -> Long {
    override fun invoke(cursor: SqlCursor): Long =
        cursor.getLong(0)!!
}
