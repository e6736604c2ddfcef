/*
 * Runs each NibpRecordEntityItem query from upstream and sends the rows on as a single list, each
 * row converted by toModel with connector.r.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.NibpRecordEntityItem

/**
 * Collector for mapping NibpRecordEntityItem list to domain model list.
 */
class NibpRecordsMapCollector(
    private val collector: FlowCollector<List<*>>,
    private val connector: ClientDatabaseConnector
) : FlowCollector<Query<NibpRecordEntityItem>> {
    override suspend fun emit(value: Query<NibpRecordEntityItem>) {
        // The query is read in full at every emission, so downstream gets a full list each time,
        // possibly empty.
        val models = value.executeAsList().map { it.toModel(connector.r) }
        collector.emit(models)
    }
}
