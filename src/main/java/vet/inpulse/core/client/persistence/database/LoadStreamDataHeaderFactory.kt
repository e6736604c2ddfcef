/*
 * Builds a StreamDataHeaderView from a decoded loadStreamDataHeader row. Its signature matches
 * what LoadStreamDataHeaderCursorMapper expects of its mapper.
 */
package vet.inpulse.core.client.persistence.database

import vet.inpulse.core.models.model.StreamDataType
import java.util.UUID

/** Default mapper of the loadStreamDataHeader query: builds a [StreamDataHeaderView]. */
internal object LoadStreamDataHeaderFactory : (
    UUID,
    StreamDataType,
    String,
    Long,
    Long,
    Long,
    UUID?,
) -> StreamDataHeaderView {
    /**
     * Values are forwarded by position without checks. Because firstLong, secondLong and thirdLong
     * share a type, reordering the constructor would swap them silently. A null orgId passes
     * through.
     */
    override fun invoke(
        recordId_: UUID,
        streamType_: StreamDataType,
        streamId_: String,
        firstLong: Long,
        secondLong: Long,
        thirdLong: Long,
        orgId: UUID?,
    ): StreamDataHeaderView = StreamDataHeaderView(
        recordId_,
        streamType_,
        streamId_,
        firstLong,
        secondLong,
        thirdLong,
        orgId,
    )
}
