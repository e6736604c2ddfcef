/*
 * Ties a record id and data type to a lastModified Long, with Adapter supplying the column
 * conversions.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter

import java.util.UUID

import vet.inpulse.core.models.model.RecordDataType

data class RecordDataHeaderEntity(
    val recordId: UUID,
    val recordDataType: RecordDataType,
    val lastModified: Long
) { 
    /**
     * UUIDs are stored as String columns and RecordDataType as Long columns.
     */
    class Adapter(
        val recordIdAdapter: ColumnAdapter<UUID, String>,
        val recordDataTypeAdapter: ColumnAdapter<RecordDataType, Long>
    )
}
