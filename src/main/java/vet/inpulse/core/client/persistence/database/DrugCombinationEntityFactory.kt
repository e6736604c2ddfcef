/*
 * Builds a DrugCombinationEntity from an id, a list of drug ids and an optional name.
 */
package vet.inpulse.core.client.persistence.database

internal object DrugCombinationEntityFactory : (Int, List<Int>, String?) -> DrugCombinationEntity {
  override fun invoke(
    id: Int,
    drugIds: List<Int>,
    name: String?
  ): DrugCombinationEntity = DrugCombinationEntity(
    id,
    drugIds,
    name
  )
}
