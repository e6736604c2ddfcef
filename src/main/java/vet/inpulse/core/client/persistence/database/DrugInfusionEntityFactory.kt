/*
 * Exposes the DrugInfusionEntity constructor as an eleven-argument function value, in the same
 * order as LoadAllDrugInfusionsFromRecordCursorMapper's mapper parameters. Nullable unit and tick
 * arguments pass through unchanged.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import vet.inpulse.core.models.model.DrugDosageUnit
import vet.inpulse.core.models.model.InfusionTimeUnit
import vet.inpulse.core.models.model.LegacyDrugConcentrationUnit

internal object DrugInfusionEntityFactory : (
    UUID,
    UUID,
    Float,
    LegacyDrugConcentrationUnit?,
    Boolean,
    LegacyDrugConcentrationUnit?,
    Int,
    Long?,
    Long,
    InfusionTimeUnit?,
    DrugDosageUnit?,
) -> DrugInfusionEntity by (::DrugInfusionEntity)
