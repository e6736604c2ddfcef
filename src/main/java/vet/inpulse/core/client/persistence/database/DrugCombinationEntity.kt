/*
 * A named combination of drugs whose id list is kept in one String column through drugIdsAdapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter

data class DrugCombinationEntity(
    val id: Int,
    val drugIds: List<Int>,
    val name: String?,
) {
    class Adapter(
        val idAdapter: ColumnAdapter<Int, Long>,
        val drugIdsAdapter: ColumnAdapter<List<Int>, String>,
    )
}
