/*
 * Runs each EstablishmentEntity query from upstream and sends the rows downstream as one list,
 * each row converted with toModel.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.EstablishmentEntity

/**
 * Collector for mapping EstablishmentEntity list to domain model list.
 */
class EstablishmentsMapCollector(
    private val collector: FlowCollector<List<*>>
) : FlowCollector<Query<EstablishmentEntity>> {
    override suspend fun emit(value: Query<EstablishmentEntity>) {
        // Because emit suspends, upstream waits until downstream has handled this list.
        collector.emit(value.executeAsList().map { it.toModel() })
    }
}
