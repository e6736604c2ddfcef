/*
 * Turns a flow of EcgRecordEntityItem queries into a flow of model lists by passing every
 * collection through a new EcgRecordsMapCollector.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.EcgRecordEntityItem

/**
 * Flow decorator for mapping EcgRecordEntityItem list to domain model list.
 */
class EcgRecordsMapFlow(
    private val upstream: Flow<Query<EcgRecordEntityItem>>,
    private val connector: ClientDatabaseConnector
) : Flow<List<*>> {
    override suspend fun collect(collector: FlowCollector<List<*>>) {
        // Each collect call starts its own upstream collection. Callers receive List<*> and must
        // cast the elements themselves.
        upstream.collect(EcgRecordsMapCollector(collector, connector))
    }
}
