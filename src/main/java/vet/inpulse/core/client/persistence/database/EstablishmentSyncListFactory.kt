/*
 * Builds a GetEstablishmentSyncList by passing an id and version straight to its constructor, in
 * that order.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

private object EstablishmentSyncListFactory : (UUID, Long) -> GetEstablishmentSyncList {
    override fun invoke(
        id: UUID,
        version: Long,
    ): GetEstablishmentSyncList = GetEstablishmentSyncList(
        id,
        version,
    )
}
