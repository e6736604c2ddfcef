/*
 * Builds a NibpResultEntity by passing its fifteen arguments through unchanged and in order. Its
 * function type matches NibpResultCursorMapper's mapper parameter for parameter, so it can serve
 * as that mapper.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

private object NibpResultEntityFactory : (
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
     * The arguments are positional and many are Int, so swapping two of them still compiles but
     * fills the wrong fields. pulsePerMinute stays nullable from start to end.
     */
    override fun invoke(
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
        pulsePerMinute: Int?
    ) = NibpResultEntity(
        recordId,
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
        invasive,
        pulsePerMinute,
    )
}
