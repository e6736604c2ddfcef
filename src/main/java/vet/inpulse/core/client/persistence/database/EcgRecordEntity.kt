/*
 * Holds one ECG record row, with SQLDelight adapters storing its id and optional requestorId UUIDs
 * as String columns.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID

data class EcgRecordEntity(
    val id: UUID,
    val refCode: String?,
    val drugs: String?,
    val comments: String?,
    val requestorId: UUID?,
) {
  class Adapter(val idAdapter: ColumnAdapter<UUID, String>, val requestorIdAdapter: ColumnAdapter<UUID, String>)
}
