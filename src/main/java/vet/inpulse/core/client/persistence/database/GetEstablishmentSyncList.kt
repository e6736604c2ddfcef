/*
 * Carries just an id and its lastModified value, without any other columns.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

data class GetEstablishmentSyncList(
    val id: UUID,
    val lastModified: Long,
)
