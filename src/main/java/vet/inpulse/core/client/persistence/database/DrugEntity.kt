/*
 * A drug catalogue row with three name columns and their variants, an active flag, classification
 * ids and a suggested dosage unit.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import vet.inpulse.core.models.model.DrugDosageUnit

data class DrugEntity(
    val id: Int,
    val pt: String?,
    val variantsPt: String?,
    val en: String?,
    val variantsEn: String?,
    val es: String?,
    val variantsEs: String?,
    val active: Boolean,
    val classification: List<Int>,
    val suggestedDosageUnit: DrugDosageUnit,
) {
    /**
     * classification, a List<Int>, and suggestedDosageUnit are both stored as String, so reading
     * them back depends on these adapters.
     */
    class Adapter(
        val idAdapter: ColumnAdapter<Int, Long>,
        val classificationAdapter: ColumnAdapter<List<Int>, String>,
        val suggestedDosageUnitAdapter: ColumnAdapter<DrugDosageUnit, String>,
    )
}
