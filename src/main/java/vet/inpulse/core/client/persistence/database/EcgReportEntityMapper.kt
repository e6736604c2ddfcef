/*
 * Builds an EcgReportEntity from nine column values given in the query's column order, so a row
 * decoder can use it as a plain nine-argument function.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import kotlin.jvm.functions.Function9
import kotlin.jvm.internal.Lambda
import vet.inpulse.core.models.model.EcgReportAnalysis

/**
 * The 9 passed to Lambda is the arity it reports, matching invoke.
 */
internal object EcgReportEntityMapper : Lambda<EcgReportEntity>(9), Function9<UUID, UUID, Long, UUID?, String?, String?, EcgReportAnalysis, Long, Boolean, EcgReportEntity> {

  public override fun invoke(
    id_: UUID,
    examId: UUID,
    created_at: Long,
    cardiologistId: UUID?,
    summary: String?,
    notes: String?,
    analysis: EcgReportAnalysis,
    version: Long,
    active: Boolean,
  ): EcgReportEntity =
      EcgReportEntity(id_, examId, created_at, cardiologistId, summary, notes, analysis, version,
      active)
}
