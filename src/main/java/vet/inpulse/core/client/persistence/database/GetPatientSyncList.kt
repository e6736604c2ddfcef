/*
 * Pairs a patient id with lastModified, the shape of loadSynchronizableElementsSyncMap's entries.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

data class GetPatientSyncList(
    val id: UUID,
    val lastModified: Long,
)
