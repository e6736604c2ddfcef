/*
 * Holds the unit choices for one drug dose as an immutable value, so a change means building a new
 * instance.
 */
package vet.inpulse.inmonitor.utils

import vet.inpulse.core.models.model.DrugDosageUnit
import vet.inpulse.core.models.model.InfusionTimeUnit
import vet.inpulse.core.models.model.LegacyDrugConcentrationUnit

/**
 * Both the legacy constituent and diluent units and the newer dosage and time units are kept side
 * by side, and useLegacy picks which set applies.
 */
data class DrugUnitSelections(
    val useLegacy: Boolean = false,
    val legacyConstituentUnit: LegacyDrugConcentrationUnit = LegacyDrugConcentrationUnit.MG,
    val legacyDiluentUnit: LegacyDrugConcentrationUnit = LegacyDrugConcentrationUnit.ML,
    val selectedDosageUnit: DrugDosageUnit = DrugDosageUnit.MG_PER_KG,
    val selectedTimeUnit: InfusionTimeUnit = InfusionTimeUnit.HOURS,
)
