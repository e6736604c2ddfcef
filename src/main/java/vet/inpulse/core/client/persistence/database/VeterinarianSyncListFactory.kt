/*
 * Builds a GetVeterinarianSyncList by passing an id and version straight to its constructor, in
 * that order.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

private object VeterinarianSyncListFactory : (UUID, Long) -> GetVeterinarianSyncList {
    override fun invoke(
        id: UUID,
        version: Long,
    ): GetVeterinarianSyncList = GetVeterinarianSyncList(
        id,
        version,
    )
}
