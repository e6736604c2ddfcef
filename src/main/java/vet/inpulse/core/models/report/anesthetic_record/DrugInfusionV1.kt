/*
 * Serializable record of one drug infusion: an amount as text, a start time and an optional end
 * time.
 */
package vet.inpulse.core.models.report.anesthetic_record

import kotlinx.serialization.Serializable

@Serializable
data class DrugInfusionV1(
    val amount: String = "",
    val initialTime: Long = 0,
    val finalTime: Long? = null,
)
