/*
 * Builds a StreamDataHeaderView from seven already-decoded values, passed through unchanged; only
 * orgId may be null.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.StreamDataType

@Suppress("FunctionName", "UNCHECKED_CAST")
object StreamDataHeaderViewMapper : Function7<UUID, StreamDataType, String, Long, Long, Long, UUID?, StreamDataHeaderView> {
    /**
     * Values go to the constructor by position, so this parameter order must match the view's
     * constructor order.
     */
    override fun invoke(
        recordId: UUID,
        streamType: StreamDataType,
        streamId: String,
        limit: Long,
        offset: Long,
        skip: Long,
        orgId: UUID?,
    ) =
        StreamDataHeaderView(
			recordId, 
			streamType, 
			streamId, 
			limit, 
			offset, 
			skip, 
			orgId, 
		)
}
