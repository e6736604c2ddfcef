/*
 * Builds a GetPatientSyncList by passing an id and version straight to its constructor.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

private object PatientSyncListFactory : (UUID, Long) -> GetPatientSyncList {
    override fun invoke(
        id: UUID,
        version: Long,
    ): GetPatientSyncList = GetPatientSyncList(
        id,
        version,
    )
}
