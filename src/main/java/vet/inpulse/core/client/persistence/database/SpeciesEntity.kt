/*
 * Species row with pt, en and es names and an active flag; its Adapter stores the Int id as a
 * Long.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter

data class SpeciesEntity(
    val id: Int,
    val pt: String,
    val en: String,
    val es: String,
    val active: Boolean,
) {
    class Adapter(
        val idAdapter: ColumnAdapter<Int, Long>,
    )
}
