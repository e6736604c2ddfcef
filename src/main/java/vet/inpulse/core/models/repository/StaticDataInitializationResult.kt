/*
 * One table's outcome: left alone, moved from one version number to another, or failed with an
 * exception.
 */
package vet.inpulse.core.models.repository

/** What initializeStaticData did to one table. */
sealed class StaticDataInitializationResult {
    data object NotUpdated : StaticDataInitializationResult()

    data class Updated(val from: Int, val to: Int) : StaticDataInitializationResult()

    data class Failed(val error: Exception) : StaticDataInitializationResult()
}
