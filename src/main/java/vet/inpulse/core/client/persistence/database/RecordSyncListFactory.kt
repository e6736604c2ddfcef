/*
 * Builds a GetRecordSyncList by passing an id and version straight to its constructor.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

private object RecordSyncListFactory : (UUID, Long) -> GetRecordSyncList {
    override fun invoke(
        id: UUID,
        version: Long,
    ): GetRecordSyncList = GetRecordSyncList(
        id,
        version,
    )
}
