/*
 * Builds a NibpResultEntity from the fifteen already-decoded values of a loadNibpResult row. As a
 * singleton function object it matches the mapper signature that LoadNibpResultCursorMapper
 * expects, so it can serve as that mapper when a caller just wants the entity.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

/** Default mapper of the loadNibpResult query: builds a [NibpResultEntity]. */
internal object LoadNibpResultFactory : (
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
     * Arguments go to the constructor by position with no checks or conversion, so their order
     * must match NibpResultEntity's parameters. Note that recordId_ lands first, then the three
     * values, then the timestamp. A null pulsePerMinute is passed through unchanged.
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
