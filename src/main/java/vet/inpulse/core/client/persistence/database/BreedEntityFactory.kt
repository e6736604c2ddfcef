/*
 * Builds a BreedEntity from seven column values given in order, so the object can serve directly
 * as a row-constructor function.
 */
package vet.inpulse.core.client.persistence.database

internal object BreedEntityFactory : (Int, Int, String, String, String, String, Boolean) ->
BreedEntity {
    override fun invoke(
        id: Int,
        speciesId: Int,
        pt: String,
        en: String,
        es: String,
        rawVariants: String,
        isHidden: Boolean,
    ): BreedEntity = BreedEntity(id, speciesId, pt, en, es, rawVariants, isHidden)
}
