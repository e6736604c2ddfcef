/*
 * Exposes a flow of PatientEntityItem queries as a flow of model lists by sending each collection
 * through a new PatientsMapCollector.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.PatientEntityItem

/**
 * Flow decorator for mapping PatientEntityItem list to domain model list.
 */
class PatientsMapFlow(
    private val upstream: Flow<Query<PatientEntityItem>>,
    private val connector: ClientDatabaseConnector
) : Flow<List<*>> {
    override suspend fun collect(collector: FlowCollector<List<*>>) {
        // Each collect call collects upstream again. Elements come out as List<*>, so callers must
        // cast them.
        upstream.collect(PatientsMapCollector(collector, connector))
    }
}
