package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter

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
     * Only the UUID and analysis columns get a ColumnAdapter. cardiologistId stays nullable on both sides,
     * and the other fields map directly.
     */
    class Adapter(
        val idAdapter: ColumnAdapter<UUID, String>,
        val examIdAdapter: ColumnAdapter<UUID, String>,
        val cardiologistIdAdapter: ColumnAdapter<UUID, String>,
        val analysisAdapter: ColumnAdapter<EcgReportAnalysis, String>,
    )
}
