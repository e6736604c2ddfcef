/*
 * Builds a BreedEntity from the id, species id, three names, the raw variants string and an
 * availability flag, all passed by position.
 */
package vet.inpulse.core.client.persistence.database

internal object LoadBreedEntityFactory : (Int, Int, String, String, String, String, Boolean) -> BreedEntity {
  override fun invoke(
    id: Int,
    speciesId: Int,
    pt: String,
    en: String,
    es: String,
    rawVariants: String,
    isAvailable: Boolean
  ): BreedEntity = BreedEntity(
    id,
    speciesId,
    pt,
    en,
    es,
    rawVariants,
    isAvailable
  )
}
