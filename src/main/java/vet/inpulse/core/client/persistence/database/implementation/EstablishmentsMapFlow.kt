/*
 * Exposes a flow of EstablishmentEntity queries as a flow of model lists, sending every collection
 * through a new EstablishmentsMapCollector.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.EstablishmentEntity

/**
 * Flow decorator for mapping EstablishmentEntity list to domain model list.
 */
class EstablishmentsMapFlow(
    private val upstream: Flow<Query<EstablishmentEntity>>
) : Flow<List<*>> {
    override suspend fun collect(collector: FlowCollector<List<*>>) {
        // Nothing is queried until collect is called, and each call collects upstream again.
        upstream.collect(EstablishmentsMapCollector(collector))
    }
}
