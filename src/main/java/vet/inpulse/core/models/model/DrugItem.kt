/*
 * Represents a drug entry: either one drug with its classifications, or an optionally named group
 * of single drugs.
 */
package vet.inpulse.core.models.model

sealed class DrugItem {

    data class Combined(
        val id: Int,
        val drugs: List<Single>,
        val name: String?,
    ) : DrugItem()

    data class Single(
        val drug: Drug,
        val classifications: List<Drug.Classification>,
    ) : DrugItem()
}
