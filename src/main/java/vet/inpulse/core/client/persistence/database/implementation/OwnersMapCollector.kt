/*
 * Runs each OwnerEntity query that arrives from upstream and sends its rows on as one list, each
 * converted with toModel.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.OwnerEntity

/**
 * Collector for mapping OwnerEntity list to domain model list.
 */
class OwnersMapCollector(
    private val collector: FlowCollector<List<*>>
) : FlowCollector<Query<OwnerEntity>> {
    override suspend fun emit(value: Query<OwnerEntity>) {
        // An empty result still sends an empty list, and upstream waits until that emit returns.
        collector.emit(value.executeAsList().map { it.toModel() })
    }
}
