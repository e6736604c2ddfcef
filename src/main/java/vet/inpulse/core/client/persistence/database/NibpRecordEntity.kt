/*
 * One NibpRecordEntity row: the NIBP-specific fields of a record, with the three pressure results
 * stored as text. Its Adapter encodes only the UUID id, as a string.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID

data class NibpRecordEntity(
    val id: UUID,
    val refCode: String?,
    val drugsInCourse: String?,
    val comments: String?,
    val conclusion: String?,
    val systolicPressureResult: String?,
    val meanPressureResult: String?,
    val diastolicPressureResult: String?,
    val presentedResult: Long?,
) {
    class Adapter(
        val idAdapter: ColumnAdapter<UUID, String>,
    )
}
