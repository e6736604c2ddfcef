/*
 * Its seven parameters must match the row columns in both order and type. Only the third
 * parameter, streamId, is returned, and the other six are ignored.
 */
package vet.inpulse.core.client.persistence.database.implementation

import vet.inpulse.core.models.model.StreamDataType
import java.util.UUID

// Maps a stream row to just its stream id.
internal object StreamIdSelector : (UUID, StreamDataType, String, Long, Long, Long, UUID?) -> String {
    override fun invoke(
        id: UUID,
        type: StreamDataType,
        streamId: String,
        firstValue: Long,
        secondValue: Long,
        thirdValue: Long,
        otherId: UUID?
    ): String = streamId
}
