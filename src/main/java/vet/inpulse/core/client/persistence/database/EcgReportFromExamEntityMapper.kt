/*
 * Assembles an EcgReportEntity from the nine columns of the reports-by-exam query and serves as
 * the mapper a cursor decoder calls once per row. Values pass straight through in their declared
 * order, with no conversion.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import kotlin.jvm.functions.Function9
import kotlin.jvm.internal.Lambda
import vet.inpulse.core.models.model.EcgReportAnalysis

internal object EcgReportFromExamEntityMapper : Lambda<EcgReportEntity>(9), Function9<UUID, UUID, Long, UUID?, String?, String?, EcgReportAnalysis, Long, Boolean, EcgReportEntity> {

  public override fun invoke(
    id: UUID,
    examId_: UUID,
    created_at: Long,
    cardiologistId: UUID?,
    summary: String?,
    notes: String?,
    analysis: EcgReportAnalysis,
    version: Long,
    active: Boolean,
  ): EcgReportEntity =
      EcgReportEntity(id, examId_, created_at, cardiologistId, summary, notes, analysis, version,
      active)
}
