/*
 * Turns one fifteen-column query row into a result of the caller's type R. Each column is read by
 * its position. Most values go through the decoders on queries.NibpResultEntityAdapter, and all
 * fifteen are passed to mapper in the same order. Column order must match the query's select list:
 * a shifted column would feed the wrong adapter or type.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlCursor

private class NibpResultCursorMapper<R>(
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
        invasive: Boolean,
        pulsePerMinute: Int?,
    ) -> R,
    private val queries: RecordDataQueries,
) : (SqlCursor) -> R {
    /**
     * Columns 4 (timestamp) and 13 (invasive) are passed raw, and every other column goes through
     * its adapter. Columns 0 to 13 use !!, so a NULL in any of them throws. Only column 14 may be
     * NULL, and then pulsePerMinute is null and its adapter is not called.
     */
    override fun invoke(cursor: SqlCursor): R = mapper(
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
