/*
 * Builds a SpeciesEntity from an id, the pt, en and es names and an availability flag, passed by
 * position.
 */
package vet.inpulse.core.client.persistence.database

internal object LoadSpeciesEntityFactory : (Int, String, String, String, Boolean) -> SpeciesEntity {
  override fun invoke(
    id: Int,
    pt: String,
    en: String,
    es: String,
    isAvailable: Boolean
  ): SpeciesEntity = SpeciesEntity(
    id,
    pt,
    en,
    es,
    isAvailable
  )
}
