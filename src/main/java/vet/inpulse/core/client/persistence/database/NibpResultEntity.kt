/*
 * Holds one NIBP result row as typed Kotlin values. Its Adapter bundles the SQLDelight
 * ColumnAdapters that map the UUID key to a String column and each Int field to a Long column.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID

/**
 * timestamp and deleted have no adapter and keep their stored types; pulsePerMinute is the only
 * nullable field.
 */
data class NibpResultEntity(
    val recordId: UUID,
    val systolicValue: Int,
    val meanValue: Int,
    val diastolicValue: Int,
    val timestamp: Long,
    val systolicIndex: Int,
    val meanIndex: Int,
    val diastolicIndex: Int,
    val leftTrimIndex: Int,
    val rightTrimIndex: Int,
    val calculatedSystolicIndex: Int,
    val calculatedMeanIndex: Int,
    val calculatedDiastolicIndex: Int,
    val deleted: Boolean,
    val pulsePerMinute: Int?,
) {
    /**
     * Supplies one ColumnAdapter for every Int field, including the nullable pulsePerMinute, each
     * pairing the Kotlin Int with a Long column.
     */
    class Adapter(
        val recordIdAdapter: ColumnAdapter<UUID, String>,
        val systolicValueAdapter: ColumnAdapter<Int, Long>,
        val meanValueAdapter: ColumnAdapter<Int, Long>,
        val diastolicValueAdapter: ColumnAdapter<Int, Long>,
        val systolicIndexAdapter: ColumnAdapter<Int, Long>,
        val meanIndexAdapter: ColumnAdapter<Int, Long>,
        val diastolicIndexAdapter: ColumnAdapter<Int, Long>,
        val leftTrimIndexAdapter: ColumnAdapter<Int, Long>,
        val rightTrimIndexAdapter: ColumnAdapter<Int, Long>,
        val calculatedSystolicIndexAdapter: ColumnAdapter<Int, Long>,
        val calculatedMeanIndexAdapter: ColumnAdapter<Int, Long>,
        val calculatedDiastolicIndexAdapter: ColumnAdapter<Int, Long>,
        val pulsePerMinuteAdapter: ColumnAdapter<Int, Long>,
    )
}
