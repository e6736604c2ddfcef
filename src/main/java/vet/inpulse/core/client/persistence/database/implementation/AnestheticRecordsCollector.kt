/*
 * Turns each query received from upstream into a list of models and passes that list to the
 * downstream collector it wraps.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import vet.inpulse.core.client.persistence.database.AnestheticRecordEntityItem
import kotlinx.coroutines.flow.FlowCollector

class AnestheticRecordsCollector(
    private val downstream: FlowCollector<List<Any?>>,
    private val connector: ClientDatabaseConnector
) : FlowCollector<Query<AnestheticRecordEntityItem>> {
    override suspend fun emit(value: Query<AnestheticRecordEntityItem>) {
        // The query runs while emit is running, so the list holds the rows as they are at that
        // moment; no rows gives an empty list.
        downstream.emit(value.executeAsList().map { it.toModel(connector.r) })
    }
}
