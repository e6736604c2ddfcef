/*
 * Decodes an ECG report row into nine typed values and lets the supplied mapper decide the result.
 * Any Function9 of the same types fits, EcgReportFromExamEntityMapper among them. The id, exam id,
 * cardiologist id and analysis go through the EcgReportEntityAdapter adapters.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import kotlin.jvm.functions.Function9
import kotlin.jvm.internal.Lambda
import vet.inpulse.core.models.model.EcgReportAnalysis

// Decodes one row of the ECG reports by exam query and hands its columns to the mapper.
internal class LoadEcgReportsFromExamCursorMapper(
  private val mapper: Function9<UUID, UUID, Long, UUID?, String?, String?, EcgReportAnalysis,
      Long, Boolean, Any?>,
  private val queries: SynchronizableQueries
) : Lambda<Any?>(1), Function1<SqlCursor, Any?> {

  public override fun invoke(cursor: SqlCursor): Any? {
    return mapper(
        queries.EcgReportEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
        queries.EcgReportEntityAdapter.examIdAdapter.decode(cursor.getString(1)!!),
        cursor.getLong(2)!!,
        cursor.getString(3)?.let {
            // The cardiologist id is optional: a null column stays null and the adapter runs only
            // on a present value, unlike column 6, where a null throws at !!.
            queries.EcgReportEntityAdapter.cardiologistIdAdapter.decode(it)
          },
        cursor.getString(4),
        cursor.getString(5),
        queries.EcgReportEntityAdapter.analysisAdapter.decode(cursor.getString(6)!!),
        cursor.getLong(7)!!,
        cursor.getBoolean(8)!!
                )
  }
}
