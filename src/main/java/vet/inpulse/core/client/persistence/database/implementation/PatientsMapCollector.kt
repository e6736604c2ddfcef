/*
 * Runs each PatientEntityItem query from upstream and sends the rows on as one list, each
 * converted by toModel using connector.r.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.client.persistence.database.PatientEntityItem

/**
 * Collector for mapping PatientEntityItem list to domain model list.
 */
class PatientsMapCollector(
    private val collector: FlowCollector<List<*>>,
    private val connector: ClientDatabaseConnector
) : FlowCollector<Query<PatientEntityItem>> {
    override suspend fun emit(value: Query<PatientEntityItem>) {
        // Every emission reads the full query result again, so downstream always gets a full list.
        val models = value.executeAsList().map { it.toModel(connector.r) }
        collector.emit(models)
    }
}
