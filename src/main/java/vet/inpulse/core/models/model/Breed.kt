/*
 * Holds a breed's names in three languages plus '+'-separated variants, merged into one name set.
 */
package vet.inpulse.core.models.model

data class Breed(
    val id: Int,
    val speciesId: Int,
    val pt: String,
    val en: String,
    val es: String,
    val rawVariants: String,
    val active: Boolean
) {
    /**
     * An empty rawVariants gives a list holding one empty string.
     */
    val variants: List<String> = rawVariants.split("+")
    /**
     * The set drops names that repeat across languages and variants.
     */
    val allNames: Set<String> = mutableSetOf(en, pt, es).apply {
        addAll(variants)
    }
}
