/*
 * Runs each EcgRecordEntityItem query that arrives from upstream and sends the rows downstream as
 * one list, with every row converted by toModel using connector.r.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.EcgRecordEntityItem

/**
 * Collector for mapping EcgRecordEntityItem list to domain model list.
 */
class EcgRecordsMapCollector(
    private val collector: FlowCollector<List<*>>,
    private val connector: ClientDatabaseConnector
) : FlowCollector<Query<EcgRecordEntityItem>> {
    override suspend fun emit(value: Query<EcgRecordEntityItem>) {
        // The whole result is read on every emission, and an empty result still sends an empty
        // list.
        val models = value.executeAsList().map { it.toModel(connector.r) }
        collector.emit(models)
    }
}
