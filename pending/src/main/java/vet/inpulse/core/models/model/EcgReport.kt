package vet.inpulse.core.models.model

import java.util.UUID

data class EcgReport(
    val examId: UUID,
    val reportDate: Long,
    val cardiologistId: UUID?,
    val conclusion: String,
    val comments: String,
    val analysis: EcgReportAnalysis,
    private var id: UUID?,
    override var deleted: Boolean,
    override var lastModified: Long
) : Synchronizable() {
    /**
     * The id may be null and is reached only through these overrides, so it can be set after
     * construction.
     */
    override fun getId() = id
    override fun setId(id: UUID?) {
        this.id = id
    }

    override fun type() = SynchronizableType.ECG_REPORT
}
