/*
 * A breed row tied to a species by speciesId, with an active flag.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter

data class BreedEntity(
    val id: Int,
    val speciesId: Int,
    val pt: String,
    val en: String,
    val es: String,
    val rawVariants: String,
    val active: Boolean,
) {
    /**
     * Only the two Int ids need adapters, both stored as Long.
     */
    class Adapter(
        val idAdapter: ColumnAdapter<Int, Long>,
        val speciesIdAdapter: ColumnAdapter<Int, Long>,
    )
}
