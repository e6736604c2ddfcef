package vet.inpulse.core.client.persistence.database

import java.util.UUID
import p4.e_2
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
) : Function1<e_2, Unit> {
  override fun invoke(execute: e_2) {
    execute.e(0, reportDate)
    // A null cardiologistId is bound as null without calling the adapter.
    execute.d(1, cardiologistId?.let { queries.EcgReportEntityAdapter.cardiologistIdAdapter.encode(it) })
    execute.d(2, conclusion)
    execute.d(3, comments)
    // analysis is non-null, so it always goes through analysisAdapter.
    execute.d(4, queries.EcgReportEntityAdapter.analysisAdapter.encode(analysis))
    execute.e(5, lastModified)
    execute.f(6, deleted)
    // The id takes the last index, 7, after lastModified and deleted.
    execute.d(7, queries.EcgReportEntityAdapter.idAdapter.encode(id))
  }
}
