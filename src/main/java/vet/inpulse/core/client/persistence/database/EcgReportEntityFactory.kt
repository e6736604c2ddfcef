/*
 * Builds an EcgReportEntity from nine values given in the same order that EcgReportCursorMapper
 * passes them, so this object can be used directly as that mapper. Each argument goes to the
 * constructor unchanged and by position.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.EcgReportAnalysis

internal object EcgReportEntityFactory :
    (UUID, UUID, Long, UUID?, String?, String?, EcgReportAnalysis, Long, Boolean) -> EcgReportEntity {
    override operator fun invoke(
        id: UUID,
        examId: UUID,
        createdAt: Long,
        cardiologistId: UUID?,
        notes: String?,
        conclusion: String?,
        analysis: EcgReportAnalysis,
        updatedAt: Long,
        synced: Boolean
    ) = EcgReportEntity(
        id,
        examId,
        createdAt,
        cardiologistId,
        notes,
        conclusion,
        analysis,
        updatedAt,
        synced
    )
}
