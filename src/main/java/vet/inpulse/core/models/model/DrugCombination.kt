/*
 * A static-catalogue combination: the ids of its drugs and an optional name.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable

@Serializable
data class DrugCombination(val id: Int, val drugIds: List<Int>, val name: String?)
