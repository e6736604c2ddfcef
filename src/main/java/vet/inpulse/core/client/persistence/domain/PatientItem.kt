package vet.inpulse.core.client.persistence.domain

import java.util.UUID

/**
 * A patient as the lists show it, with its species and breed named in the app's language.
 * Owner name rule: read ownerName first; ownerNameFromPatient is only the fallback.
 */
data class PatientItem(
    val id: UUID,
    val name: String,
    val ownerName: String?,
    @Deprecated("Use this field only as fallback. `ownerName` has priority over this.")
    val ownerNameFromPatient: String?,
    val species: Named?,
    val breed: Named?,
) {
    data class Named(val id: Int?, val name: String)
}
