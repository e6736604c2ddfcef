/*
 * A veterinarian id plus lastModified; both are non-null, so neither may be missing.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

data class GetVeterinarianSyncList(
    val id: UUID,
    val lastModified: Long,
)
