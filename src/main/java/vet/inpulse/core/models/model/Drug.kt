package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable

/**
 * A drug of the static catalogue, named in Portuguese, English and Spanish; the variants are
 * other names it is known by.
 */
@Serializable
data class Drug(
    val id: Int,
    val namePT: String?,
    val variantsPT: String?,
    val nameEN: String?,
    val variantsEN: String?,
    val nameES: String?,
    val variantsES: String?,
    val isActive: Boolean,
    val classificationIds: List<Int>,
    val suggestedDosageUnit: DrugDosageUnit,
) {
    @Serializable
    data class Classification(val id: Int, val pt: String, val en: String, val es: String)
}
