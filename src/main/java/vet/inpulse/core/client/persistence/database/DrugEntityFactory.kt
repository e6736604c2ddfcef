/*
 * Builds a DrugEntity from ten column values, handing them to its constructor by position in
 * parameter order.
 */
package vet.inpulse.core.client.persistence.database

import vet.inpulse.core.models.model.DrugDosageUnit

internal object DrugEntityFactory : (Int, String?, String?, String?, String?, String?, String?, Boolean, List<Int>, DrugDosageUnit) -> DrugEntity {
  /**
   * Because the arguments go by position, this order must match DrugEntity's constructor; swapping
   * two of the nullable strings would still compile but fill the wrong fields.
   */
  override fun invoke(
    id: Int,
    hasCombination: String?,
    petComplaint: String?,
    withFood: String?,
    importantInfo: String?,
    warnings: String?,
    generic: String?,
    usePresentation: Boolean,
    classification: List<Int>,
    suggestedDosageUnit: DrugDosageUnit
  ): DrugEntity = DrugEntity(
    id,
    hasCombination,
    petComplaint,
    withFood,
    importantInfo,
    warnings,
    generic,
    usePresentation,
    classification,
    suggestedDosageUnit
  )
}
