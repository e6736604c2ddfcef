/*
 * Reads one nine-column SqlCursor row, decodes the id, exam id, cardiologist id and analysis
 * columns with EcgReportEntityAdapter, and returns what the supplied mapper builds.
 */
package vet.inpulse.core.client.persistence.database

import kotlin.jvm.functions.Function1

import app.cash.sqldelight.db.SqlCursor

private class EcgReportsCursorMapper(
  private val mapper: (
    id: Any,
    examId: Any,
    createdAt: Long,
    cardiologistId: Any?,
    cardiologistName: String?,
    crmv: String?,
    analysis: Any,
    supervisedAt: Long,
    supervised: Boolean,
  ) -> Any,
  private val queries: SynchronizableQueries,
) : Function1<SqlCursor, Any> {
  /**
   * Columns 0, 1, 2, 6, 7 and 8 use !! and throw when null. The analysis is stored as a string and
   * is decoded through its adapter, like the ids.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
    queries.EcgReportEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
    queries.EcgReportEntityAdapter.examIdAdapter.decode(cursor.getString(1)!!),
    cursor.getLong(2)!!,
    cursor.getString(3)?.let {
      queries.EcgReportEntityAdapter.cardiologistIdAdapter.decode(it)
    },
    cursor.getString(4),
    cursor.getString(5),
    queries.EcgReportEntityAdapter.analysisAdapter.decode(cursor.getString(6)!!),
    cursor.getLong(7)!!,
    cursor.getBoolean(8)!!,
  )
}
