/*
 * Reads a row's first column as a Long; a null value there throws.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

internal object AnestheticRecordExistsCursorMapper : Function1<SqlCursor, Long> {
  override fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!
}
