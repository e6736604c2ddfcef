/*
 * Holds the summary fields of one anesthetic record as an immutable value, where recordId is the
 * only field that can never be null.
 */
package vet.inpulse.core.client.persistence.domain

import java.util.UUID

/**
 * Data class equality, hashing and copy cover every field, not only recordId.
 */
data class AnestheticRecordItem(
    val recordId: UUID,
    val refCode: String?,
    val patientName: String?,
    val breedName: String?,
    val speciesId: Int?,
    val ownerName: String?,
    @Deprecated("Use this field only as fallback. `ownerName` has priority over this.")
    val ownerNameFromPatient: String?,
    val dateStarted: String?,
    val dateStartedLong: Long?,
    val clinicId: UUID?,
    val streamsSyncStatus: StreamSyncStatus?,
)
