/*
 * Passes nine arguments, unchanged and in order, to the EcgReportEntity constructor.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import kotlin.jvm.functions.Function9

import vet.inpulse.core.models.model.EcgReportAnalysis

@Suppress("UNCHECKED_CAST")
private object EcgReportMapper : Function9<
    UUID,
    UUID,
    Long,
    UUID?,
    String?,
    String?,
    EcgReportAnalysis,
    Long,
    Boolean,
    EcgReportEntity> {
  /**
   * Only cardiologistId, cardiologistName and crmv are nullable, and the order matches the nine
   * values EcgReportsCursorMapper reads from its row.
   */
  override fun invoke(
    id_: UUID,
    examId: UUID,
    createdAt: Long,
    cardiologistId: UUID?,
    cardiologistName: String?,
    crmv: String?,
    analysis: EcgReportAnalysis,
    supervisedAt: Long,
    supervised: Boolean,
  ): EcgReportEntity = EcgReportEntity(
    id_,
    examId,
    createdAt,
    cardiologistId,
    cardiologistName,
    crmv,
    analysis,
    supervisedAt,
    supervised,
  )
}
