/*
 * Holds an ECG report for one exam as a synchronizable record with a mutable id, deletion flag and
 * modification time.
 */
package vet.inpulse.core.models.model

import java.util.UUID

data class EcgReport(
    val examId: UUID,
    val reportDate: Long,
    val cardiologistId: UUID?,
    val conclusion: String,
    val comments: String,
    val analysis: EcgReportAnalysis,
    override var id: UUID?,
    override var deleted: Boolean,
    override var lastModified: Long
) : Synchronizable() {
    /**
     * Returns the same constant for every instance, whatever its field values.
     */
    override fun type() = SynchronizableType.ECG_REPORT
}
