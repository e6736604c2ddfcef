/*
 * Holds the columns of one stream data header record; Adapter carries the column adapters that
 * convert the record id and the stream type.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID
import vet.inpulse.core.models.model.StreamDataType

data class StreamDataHeaderEntity(
  val recordId: UUID,
  val streamType: StreamDataType,
  val streamId: String,
  val size: Long,
  val lastModified: Long,
  val serverLastModified: Long,
) {
  /**
   * recordId is stored as a String and streamType as a Long through these adapters.
   */
  class Adapter(
    val recordIdAdapter: ColumnAdapter<UUID, String>,
    val streamTypeAdapter: ColumnAdapter<StreamDataType, Long>,
  )
}
