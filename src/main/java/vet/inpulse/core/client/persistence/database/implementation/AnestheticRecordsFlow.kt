/*
 * A flow of model lists built on a flow of queries: every collect wraps the caller's collector in
 * an AnestheticRecordsCollector, which runs and maps each query.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import vet.inpulse.core.client.persistence.database.AnestheticRecordEntityItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnestheticRecordsFlow(
    private val source: Flow<Query<AnestheticRecordEntityItem>>,
    private val connector: ClientDatabaseConnector
) : Flow<List<Any?>> {
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        // The source is collected again on each collect call, with a new collector each time.
        source.collect(AnestheticRecordsCollector(collector, connector))
    }
}
