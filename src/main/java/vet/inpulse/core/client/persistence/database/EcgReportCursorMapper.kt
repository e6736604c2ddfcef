/*
 * Turns one row of an ECG report query into a type T chosen by the caller. The mapper passed in
 * receives the values. EcgReportEntityFactory has the same parameter list, so it can be passed as
 * mapper to build EcgReportEntity.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import vet.inpulse.core.models.model.EcgReportAnalysis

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
    /**
     * Reads nine columns by position, so the indexes must follow the query's select order. The id,
     * exam id and analysis columns are decoded through EcgReportEntityAdapter. A null in a column
     * read with !! throws. A null cardiologistId skips decoding and reaches mapper as null.
     */
    override fun invoke(cursor: SqlCursor): T {
        return mapper(
            queries.EcgReportEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
            queries.EcgReportEntityAdapter.examIdAdapter.decode(cursor.getString(1)!!),
            cursor.getLong(2)!!,
            cursor.getString(3)?.let { cardiologistIdRaw ->
                queries.EcgReportEntityAdapter.cardiologistIdAdapter.decode(
                    cardiologistIdRaw
                )
            },
            cursor.getString(4),
            cursor.getString(5),
            queries.EcgReportEntityAdapter.analysisAdapter.decode(cursor.getString(6)!!),
            cursor.getLong(7)!!,
            cursor.getBoolean(8)!!
        )
    }
}
