/*
 * Builds a GetOwnerSyncList by passing an id and version straight to its constructor.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

private object OwnerSyncListFactory : (UUID, Long) -> GetOwnerSyncList {
    override fun invoke(
        id: UUID,
        version: Long,
    ): GetOwnerSyncList = GetOwnerSyncList(
        id,
        version,
    )
}
