/*
 * Turns one row of the loadNibpResult query into a value of whatever type T the caller picks. The
 * class is itself a function from SqlCursor to T, so it can be passed wherever a row mapper is
 * expected. It reads fifteen columns by position and converts most of them through the adapters in
 * queries.NibpResultEntityAdapter. It then hands them, in the same order, to the mapper lambda,
 * which decides what T is; LoadNibpResultFactory, for example, fits that lambda and builds a
 * NibpResultEntity.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID

/** Decodes one row of the loadNibpResult query, column by column, and hands it to [mapper]. */
internal class LoadNibpResultCursorMapper<T : Any>(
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
     * Column indexes are fixed, so the query's select list must keep this order. Every column
     * except 14 is asserted with !!, so a SQL NULL in one of them throws NullPointerException.
     * Columns 4 and 13 bypass adapters. A NULL in column 14 gives a null pulsePerMinute without
     * calling its adapter.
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
