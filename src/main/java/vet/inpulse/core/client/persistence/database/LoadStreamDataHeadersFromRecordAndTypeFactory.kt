/*
 * Builds a StreamDataHeaderView from a decoded loadStreamDataHeadersFromRecordAndType row. Its
 * signature matches the mapper that LoadStreamDataHeadersFromRecordAndTypeCursorMapper takes.
 */
package vet.inpulse.core.client.persistence.database

import vet.inpulse.core.models.model.StreamDataType
import java.util.UUID

/** Default mapper of the loadStreamDataHeadersFromRecordAndType query: builds a [StreamDataHeaderView]. */
internal object LoadStreamDataHeadersFromRecordAndTypeFactory : (
    UUID,
    StreamDataType,
    String,
    Long,
    Long,
    Long,
    UUID?,
) -> StreamDataHeaderView {
    /**
     * Forwards all seven values by position with no checks. The three Long parameters share a
     * type, so a change in the constructor's order would not fail to compile but would swap them;
     * orgId may be null.
     */
    override fun invoke(
        recordId_: UUID,
        streamType_: StreamDataType,
        streamId: String,
        firstLong: Long,
        secondLong: Long,
        thirdLong: Long,
        orgId: UUID?,
    ): StreamDataHeaderView = StreamDataHeaderView(
        recordId_,
        streamType_,
        streamId,
        firstLong,
        secondLong,
        thirdLong,
        orgId,
    )
}
