/*
 * Wraps a flow of NibpRecordEntityItem queries so that collecting it gives lists of models, with
 * the mapping done by NibpRecordsMapCollector.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.NibpRecordEntityItem

/**
 * Flow decorator for mapping NibpRecordEntityItem list to domain model list.
 */
class NibpRecordsMapFlow(
    private val upstream: Flow<Query<NibpRecordEntityItem>>,
    private val connector: ClientDatabaseConnector
) : Flow<List<*>> {
    override suspend fun collect(collector: FlowCollector<List<*>>) {
        // A new collector wraps each downstream collector. The element type is erased to List<*>,
        // so callers must cast.
        upstream.collect(NibpRecordsMapCollector(collector, connector))
    }
}
