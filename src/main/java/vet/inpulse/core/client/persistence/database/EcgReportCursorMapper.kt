package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import vet.inpulse.core.models.model.EcgReportAnalysis

/**
 * Maps one ECG report row to T by column index, so indexes 0–8 must match the query's SELECT order
 * exactly.
 */
@Suppress("UNCHECKED_CAST")
internal class EcgReportCursorMapper<T : Any>(
    private val mapper: (
        id: UUID,
        examId: UUID,
        createdAt: Long,
        cardiologistId: UUID?,
        notes: String?,
        conclusion: String?,
        analysis: EcgReportAnalysis,
        updatedAt: Long,
        synced: Boolean
    ) -> T,
    private val queries: SynchronizableQueries
) : Function1<SqlCursor, T> {
    override fun invoke(p1: SqlCursor): T {
        // Only columns 3–5 may be NULL. A NULL anywhere else throws at !!, and cardiologistId is
        // decoded only when present.
        return mapper(
            queries.EcgReportEntityAdapter.idAdapter.decode(p1.getString(0)!!),
            queries.EcgReportEntityAdapter.examIdAdapter.decode(p1.getString(1)!!),
            p1.getLong(2)!!,
            p1.getString(3)?.let { cardiologistIdRaw ->
                queries.EcgReportEntityAdapter.cardiologistIdAdapter.decode(
                    cardiologistIdRaw
                )
            },
            p1.getString(4),
            p1.getString(5),
            queries.EcgReportEntityAdapter.analysisAdapter.decode(p1.getString(6)!!),
            p1.getLong(7)!!,
            p1.getBoolean(8)!!
        )
    }
}
