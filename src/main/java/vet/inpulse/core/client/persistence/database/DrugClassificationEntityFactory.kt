/*
 * Builds a DrugClassificationEntity from an id and three nullable strings, passed by position in
 * pt, en, es order.
 */
package vet.inpulse.core.client.persistence.database

internal object DrugClassificationEntityFactory : (Int, String?, String?, String?) -> DrugClassificationEntity {
  override fun invoke(
    id: Int,
    pt: String?,
    en: String?,
    es: String?
  ): DrugClassificationEntity = DrugClassificationEntity(
    id,
    pt,
    en,
    es
  )
}
