/*
 * Creates a StreamDataHeaderView from the seven mapper values, unchanged and in order, the same as
 * StreamDataHeaderFactory. Keep the three Long arguments in their positions, because the types
 * alone won't catch a swap.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.StreamDataType

private object StreamDataHeaderFromRecordFactory : (
    UUID,
    StreamDataType,
    String,
    Long,
    Long,
    Long,
    UUID?,
) -> StreamDataHeaderView {
    override fun invoke(
        recordId: UUID,
        streamType: StreamDataType,
        streamId: String,
        timestamp: Long,
        dataStartIndex: Long,
        dataEndIndex: Long,
        orgId: UUID?,
    ) = StreamDataHeaderView(
        recordId,
        streamType,
        streamId,
        timestamp,
        dataStartIndex,
        dataEndIndex,
        orgId,
    )
}
