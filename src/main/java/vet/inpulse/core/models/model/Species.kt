/*
 * Holds a species id, three text fields and an active flag.
 */
package vet.inpulse.core.models.model

data class Species(
    val id: Int,
    val pt: String,
    val en: String,
    val es: String,
    val active: Boolean
)
