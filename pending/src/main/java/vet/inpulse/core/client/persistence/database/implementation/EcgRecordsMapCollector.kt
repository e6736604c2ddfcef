package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.d_2
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.EcgRecordEntityItem

/**
 * Collector for mapping EcgRecordEntityItem list to domain model list.
 */
class EcgRecordsMapCollector(
    private val collector: FlowCollector<List<*>>,
    private val connector: ClientDatabaseConnector
) : FlowCollector<d_2<EcgRecordEntityItem>> {
    override suspend fun emit(value: d_2<EcgRecordEntityItem>) {
        // Each upstream value is read in full and mapped before anything goes downstream. A result
        // with no rows emits an empty list.
        val models = value.executeAsList().map { it.toModel(connector.r) }
        collector.emit(models)
    }
}
