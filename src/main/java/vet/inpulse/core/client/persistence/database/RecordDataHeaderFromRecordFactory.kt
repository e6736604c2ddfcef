/*
 * Has the same shape as RecordDataHeaderFactory: it puts record id, data type and timestamp
 * unchanged into a new RecordDataHeaderEntity.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.RecordDataType

private object RecordDataHeaderFromRecordFactory : (
    UUID,
    RecordDataType,
    Long,
) -> RecordDataHeaderEntity {
    override fun invoke(
        recordId: UUID,
        recordDataType: RecordDataType,
        timestamp: Long,
    ) = RecordDataHeaderEntity(
        recordId,
        recordDataType,
        timestamp,
    )
}
