/*
 * Turns one row of the loadNonDeletedNibpResults query into a caller-chosen value T. The class is
 * itself a function from SqlCursor to T, so it can serve as a row mapper. It reads fifteen columns
 * by position and decodes most of them with the adapters in queries.NibpResultEntityAdapter. It
 * passes the results, in order, to the mapper lambda; LoadNonDeletedNibpResultsFactory fits that
 * lambda and produces a NibpResultEntity. The column layout is the same one
 * LoadNibpResultCursorMapper reads.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID

/** Decodes one row of the loadNonDeletedNibpResults query, column by column, and hands it to [mapper]. */
internal class LoadNonDeletedNibpResultsCursorMapper<T : Any>(
    private val mapper: (
        recordId: UUID,
        systolicValue: Int,
        meanValue: Int,
        diastolicValue: Int,
        timestamp: Long,
        systolicIndex: Int,
        meanIndex: Int,
        diastolicIndex: Int,
        leftTrimIndex: Int,
        rightTrimIndex: Int,
        calculatedSystolicIndex: Int,
        calculatedMeanIndex: Int,
        calculatedDiastolicIndex: Int,
        flag: Boolean,
        pulsePerMinute: Int?,
    ) -> T,
    private val queries: RecordDataQueries,
) : (SqlCursor) -> T {
    /**
     * The query's select list must keep this column order, since indexes are hard-coded. A NULL in
     * any column but 14 hits !! and throws NullPointerException. Columns 4 and 13 are used raw. A
     * NULL in column 14 yields a null pulsePerMinute, and its adapter is skipped.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        queries.NibpResultEntityAdapter.recordIdAdapter.decode(cursor.getString(0)!!),
        queries.NibpResultEntityAdapter.systolicValueAdapter.decode(cursor.getLong(1)!!),
        queries.NibpResultEntityAdapter.meanValueAdapter.decode(cursor.getLong(2)!!),
        queries.NibpResultEntityAdapter.diastolicValueAdapter.decode(cursor.getLong(3)!!),
        cursor.getLong(4)!!,
        queries.NibpResultEntityAdapter.systolicIndexAdapter.decode(cursor.getLong(5)!!),
        queries.NibpResultEntityAdapter.meanIndexAdapter.decode(cursor.getLong(6)!!),
        queries.NibpResultEntityAdapter.diastolicIndexAdapter.decode(cursor.getLong(7)!!),
        queries.NibpResultEntityAdapter.leftTrimIndexAdapter.decode(cursor.getLong(8)!!),
        queries.NibpResultEntityAdapter.rightTrimIndexAdapter.decode(cursor.getLong(9)!!),
        queries.NibpResultEntityAdapter.calculatedSystolicIndexAdapter.decode(cursor.getLong(10)!!),
        queries.NibpResultEntityAdapter.calculatedMeanIndexAdapter.decode(cursor.getLong(11)!!),
        queries.NibpResultEntityAdapter.calculatedDiastolicIndexAdapter.decode(cursor.getLong(12)!!),
        cursor.getBoolean(13)!!,
        cursor.getLong(14)?.let { queries.NibpResultEntityAdapter.pulsePerMinuteAdapter.decode(it) },
    )
}
