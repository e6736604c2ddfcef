package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.OwnerEntity

/**
 * Flow decorator for mapping OwnerEntity list to domain model list.
 */
class OwnersMapFlow(
    private val upstream: Flow<Query<OwnerEntity>>
) : Flow<List<*>> {
    override suspend fun collect(collector: FlowCollector<List<*>>) {
        // Each collect gets a fresh OwnersMapCollector, so concurrent collectors of this flow
        // share no mapping state.
        upstream.collect(OwnersMapCollector(collector))
    }
}
