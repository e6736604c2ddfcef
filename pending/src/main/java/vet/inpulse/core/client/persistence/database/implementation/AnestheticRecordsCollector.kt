package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import vet.inpulse.core.client.persistence.database.AnestheticRecordEntityItem
import y8.h_2

class AnestheticRecordsCollector(
    private val downstream: h_2<List<Any?>>,
    private val connector: ClientDatabaseConnector
) : h_2<Query<AnestheticRecordEntityItem>> {
    override suspend fun emit(value: Query<AnestheticRecordEntityItem>) {
        // Runs each emitted query in full and forwards the mapped list; no rows forwards an empty
        // list.
        downstream.emit(value.executeAsList().map { it.toModel(connector.r) })
    }
}
