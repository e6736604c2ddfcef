/*
 * Binds the nine parameters of an NIBP record update into a prepared statement. The three pressure
 * results are bound as the strings given. presentedResult is a nullable number bound as a long.
 * The id, encoded by the NIBP adapter, comes last at index 8.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlPreparedStatement

/** Binds the arguments of the NIBP record update statement. */
internal class UpdateNibpRecordBinder(
  private val refCode: String?,
  private val drugsInCourse: String?,
  private val comments: String?,
  private val conclusion: String?,
  private val systolicPressureResult: String?,
  private val meanPressureResult: String?,
  private val diastolicPressureResult: String?,
  private val presentedResult: Long?,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(0, refCode)
    execute.bindString(1, drugsInCourse)
    execute.bindString(2, comments)
    execute.bindString(3, conclusion)
    execute.bindString(4, systolicPressureResult)
    execute.bindString(5, meanPressureResult)
    execute.bindString(6, diastolicPressureResult)
    // An absent presented result reaches the statement as SQL null.
    execute.bindLong(7, presentedResult)
    execute.bindString(8, queries.NibpRecordEntityAdapter.idAdapter.encode(id))
  }
}
