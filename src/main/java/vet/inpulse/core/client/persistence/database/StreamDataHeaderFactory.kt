/*
 * Builds a StreamDataHeaderView from the seven values StreamDataHeaderCursorMapper produces, in
 * the same order. timestamp, dataStartIndex and dataEndIndex are all Long, so swapping their
 * positions would go unnoticed by the compiler.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.StreamDataType

private object StreamDataHeaderFactory : (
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
