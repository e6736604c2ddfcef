/*
 * Pairs a record id and data type with a last-modified time.
 */
package vet.inpulse.core.models.model

import java.util.UUID

data class RecordDataHeader(
    val recordId: UUID,
    val recordDataType: RecordDataType,
    val lastModified: Long
)
