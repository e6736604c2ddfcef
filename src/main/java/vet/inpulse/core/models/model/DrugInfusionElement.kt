package vet.inpulse.core.models.model

import java.util.UUID

/**
 * One dose of a drug given at timestamp; a continuous infusion runs until finalTime, at amount per
 * timeUnit.
 */
data class DrugInfusionElement(
    val drugId: Int,
    val amount: Float,
    override val timestamp: Long,
    val constituentUnit: LegacyDrugConcentrationUnit,
    val continuous: Boolean,
    val diluentUnit: LegacyDrugConcentrationUnit,
    val finalTime: Long?,
    val timeUnit: InfusionTimeUnit,
    val id: UUID? = null,
    val dosageUnit: DrugDosageUnit = DrugDosageUnit.UNKNOWN,
) : RecordDataElement() {
    val readableUnit: String
        get() = if (dosageUnit != DrugDosageUnit.UNKNOWN) dosageUnit.readableUnit
        else "${constituentUnit.readableUnit}/${diluentUnit.readableUnit}"

    override fun type(): RecordDataType = RecordDataType.DRUG_INFUSION
}
