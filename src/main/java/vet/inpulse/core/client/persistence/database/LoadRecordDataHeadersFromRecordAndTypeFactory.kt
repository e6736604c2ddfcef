/*
 * Builds a RecordDataHeaderEntity from a decoded loadRecordDataHeadersFromRecordAndType row. It
 * fits the mapper signature of the matching cursor mapper.
 */
package vet.inpulse.core.client.persistence.database

import vet.inpulse.core.models.model.RecordDataType
import java.util.UUID

/** Default mapper of the loadRecordDataHeadersFromRecordAndType query: builds a [RecordDataHeaderEntity]. */
internal object LoadRecordDataHeadersFromRecordAndTypeFactory : (
    UUID,
    RecordDataType,
    Long,
) -> RecordDataHeaderEntity {
    /**
     * The three values are forwarded by position without checks, so their order must match
     * RecordDataHeaderEntity's constructor.
     */
    override fun invoke(
        recordId_: UUID,
        recordDataType_: RecordDataType,
        value: Long,
    ): RecordDataHeaderEntity = RecordDataHeaderEntity(
        recordId_,
        recordDataType_,
        value,
    )
}
