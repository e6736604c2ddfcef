/*
 * Packs record id, data type and timestamp into a RecordDataHeaderEntity in that order, matching
 * the mapper shape RecordDataHeaderCursorMapper takes.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.RecordDataType

private object RecordDataHeaderFactory : (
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
