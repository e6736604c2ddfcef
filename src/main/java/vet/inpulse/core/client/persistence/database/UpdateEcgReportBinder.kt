/*
 * Writes the eight parameters of an ECG report update into a prepared statement when invoked with
 * it. Fields that need conversion go through the ECG report adapters held by queries. The id is
 * bound last, at index 7.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlPreparedStatement
import vet.inpulse.core.models.model.EcgReportAnalysis

/** Binds the arguments of the ECG report update statement. */
internal class UpdateEcgReportBinder(
  private val reportDate: Long,
  private val cardiologistId: UUID?,
  private val conclusion: String?,
  private val comments: String?,
  private val queries: SynchronizableQueries,
  private val analysis: EcgReportAnalysis,
  private val lastModified: Long,
  private val deleted: Boolean,
  private val id: UUID,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(0, reportDate)
    // A null cardiologist binds SQL null; otherwise the adapter encodes the UUID to the string
    // that bindString takes.
    execute.bindString(1, cardiologistId?.let { queries.EcgReportEntityAdapter.cardiologistIdAdapter.encode(it) })
    execute.bindString(2, conclusion)
    execute.bindString(3, comments)
    execute.bindString(4, queries.EcgReportEntityAdapter.analysisAdapter.encode(analysis))
    execute.bindLong(5, lastModified)
    execute.bindBoolean(6, deleted)
    execute.bindString(7, queries.EcgReportEntityAdapter.idAdapter.encode(id))
  }
}
