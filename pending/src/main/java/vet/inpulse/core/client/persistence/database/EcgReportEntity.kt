package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.b_2

import java.util.UUID

import vet.inpulse.core.models.model.EcgReportAnalysis

data class EcgReportEntity(
    val id: UUID,
    val examId: UUID,
    val reportDate: Long,
    val cardiologistId: UUID?,
    val conclusion: String?,
    val comments: String?,
    val analysis: EcgReportAnalysis,
    val lastModified: Long,
    val deleted: Boolean,
) {
    /**
     * Only the UUID and analysis columns get a b_2. cardiologistId stays nullable on both sides,
     * and the other fields map directly.
     */
    class Adapter(
        val idAdapter: b_2<UUID, String>,
        val examIdAdapter: b_2<UUID, String>,
        val cardiologistIdAdapter: b_2<UUID?, String?>,
        val analysisAdapter: b_2<EcgReportAnalysis, String>,
    )
}
