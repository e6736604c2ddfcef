/*
 * Stores one PPG pulse as a record id and Long timestamp; Adapter converts the UUID id to a String
 * column.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter

import java.util.UUID

data class PpgPulseEntity(
    val recordId: UUID,
    val timestamp: Long
) { 
    class Adapter(
        val recordIdAdapter: ColumnAdapter<UUID, String>
    )
}
