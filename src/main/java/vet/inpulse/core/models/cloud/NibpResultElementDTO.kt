/*
 * Converts NIBP results to and from their flat transfer form. The three pressures become separate
 * mmHg integers, and each index triple becomes a list in systolic, mean, diastolic order.
 * toElement reads both back in that same order. A null pulse rate stays null both ways.
 */
package vet.inpulse.core.models.cloud

import vet.inpulse.core.models.model.BloodPressure
import vet.inpulse.core.models.model.BloodPressureIndex
import vet.inpulse.core.models.model.BloodPressureIndexes
import vet.inpulse.core.models.model.BloodPressures
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.model.PulsePerMinute

/** An NIBP result as the monitor API carries it: pressures, indexes and pulse as plain numbers. */
data class NibpResultElementDTO(
    val timestamp: Long,
    val systolic: Int,
    val mean: Int,
    val diastolic: Int,
    val leftTrimIndex: Int,
    val calculatedIndexes: List<Int>,
    val indexes: List<Int>,
    val rightTrimIndex: Int,
    val deleted: Boolean,
    val pulsePerMinute: Int?,
)

/**
 * This order must match the positions that toIndexes reads.
 */
private fun BloodPressureIndexes.toList() = listOf(systolic.index, mean.index, diastolic.index)

/**
 * The list needs at least three elements, or indexing throws; any extra elements are ignored. For
 * example, [120, 340, 560] gives Systolic(120), Mean(340) and Diastolic(560).
 */
private fun List<Int>.toIndexes() =
    BloodPressureIndexes(BloodPressureIndex.Systolic(this[0]), BloodPressureIndex.Mean(this[1]), BloodPressureIndex.Diastolic(this[2]))

/**
 * The arguments are positional and follow the DTO constructor's order.
 */
fun NibpResultElement.toDTO() = NibpResultElementDTO(
    timestamp, bloodPressureValues.systolic.mmHg, bloodPressureValues.mean.mmHg, bloodPressureValues.diastolic.mmHg,
    leftTrimIndex, calculatedBloodPressureIndexes.toList(), bloodPressureIndexes.toList(), rightTrimIndex, deleted,
    pulsePerMinute?.value,
)

/**
 * The pressures are rebuilt by kind, and the indexes come back through toIndexes in the same order
 * they were written.
 */
fun NibpResultElementDTO.toElement() = NibpResultElement(
    timestamp,
    BloodPressures(BloodPressure.Systolic(systolic), BloodPressure.Mean(mean), BloodPressure.Diastolic(diastolic)),
    leftTrimIndex, calculatedIndexes.toIndexes(), indexes.toIndexes(), rightTrimIndex, deleted,
    pulsePerMinute?.let(::PulsePerMinute),
)
