/*
 * A drug classification row: an Int id stored as Long, plus three optional names.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter

data class DrugClassificationEntity(
    val id: Int,
    val pt: String?,
    val en: String?,
    val es: String?,
) {
    class Adapter(
        val idAdapter: ColumnAdapter<Int, Long>,
    )
}
