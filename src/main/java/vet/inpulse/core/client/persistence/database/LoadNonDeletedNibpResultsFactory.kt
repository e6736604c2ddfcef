/*
 * Builds a NibpResultEntity from the fifteen decoded values of a loadNonDeletedNibpResults row. As
 * a singleton function object it has the exact mapper signature
 * LoadNonDeletedNibpResultsCursorMapper takes, so it can be that mapper when callers want plain
 * entities.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

/** Default mapper of the loadNonDeletedNibpResults query: builds a [NibpResultEntity]. */
internal object LoadNonDeletedNibpResultsFactory : (
    UUID,
    Int,
    Int,
    Int,
    Long,
    Int,
    Int,
    Int,
    Int,
    Int,
    Int,
    Int,
    Int,
    Boolean,
    Int?,
) -> NibpResultEntity {
    /**
     * Each argument is forwarded to the constructor by position with no checks or conversion. If
     * NibpResultEntity's parameter order changes, values would silently swap, for instance one
     * index landing in another index's slot. pulsePerMinute keeps its null when the row had none.
     */
    override fun invoke(
        recordId_: UUID,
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
    ): NibpResultEntity = NibpResultEntity(
        recordId_,
        systolicValue,
        meanValue,
        diastolicValue,
        timestamp,
        systolicIndex,
        meanIndex,
        diastolicIndex,
        leftTrimIndex,
        rightTrimIndex,
        calculatedSystolicIndex,
        calculatedMeanIndex,
        calculatedDiastolicIndex,
        flag,
        pulsePerMinute,
    )
}
