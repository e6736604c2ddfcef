/*
 * Describes one timestamped row holding two float values tied to a record UUID, plus the column
 * adapters storage needs.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID

data class TempEntity(
    val recordId: UUID,
    val timestamp: Long,
    val value1: Float,
    val value2: Float,
) {
    /**
     * UUIDs are stored as String columns and Floats as Double columns.
     */
    class Adapter(
        val recordIdAdapter: ColumnAdapter<UUID, String>,
        val value1Adapter: ColumnAdapter<Float, Double>,
        val value2Adapter: ColumnAdapter<Float, Double>,
    )
}
