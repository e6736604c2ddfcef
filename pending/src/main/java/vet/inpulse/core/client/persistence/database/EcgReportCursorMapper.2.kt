package vet.inpulse.core.client.persistence.database

import kotlin.jvm.functions.Function1

import db.QueryCursor

private class EcgReportCursorMapper(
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
) : Function1<QueryCursor, Any> {
  /**
   * Columns 0, 1, 2, 6, 7 and 8 throw on NULL. Only the cardiologist id and the two text columns
   * may be NULL. The analysis is stored as text and decoded by its adapter.
   */
  override fun invoke(cursor: QueryCursor): Any = mapper(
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
