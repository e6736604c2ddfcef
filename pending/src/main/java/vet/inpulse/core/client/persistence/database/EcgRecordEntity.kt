package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.b_2
import java.util.UUID

data class EcgRecordEntity(
    val id: UUID,
    val refCode: String?,
    val drugs: String?,
    val comments: String?,
    val requestorId: UUID?,
) {
  /**
   * refCode, drugs and comments are already String, so only the two UUID columns need entries.
   */
  class Adapter(val idAdapter: b_2<UUID, String>, val requestorIdAdapter: b_2<UUID, String>)
}
