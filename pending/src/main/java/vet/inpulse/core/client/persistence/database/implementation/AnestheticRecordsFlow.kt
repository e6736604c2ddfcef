package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import vet.inpulse.core.client.persistence.database.AnestheticRecordEntityItem
import y8.g_2
import y8.h_2

class AnestheticRecordsFlow(
    private val source: g_2<Query<AnestheticRecordEntityItem>>,
    private val connector: ClientDatabaseConnector
) : g_2<List<Any?>> {
    /**
     * Every collection wraps the collector, so each query from source is executed and mapped.
     */
    override suspend fun collect(collector: h_2<List<Any?>>) {
        source.collect(AnestheticRecordsCollector(collector, connector))
    }
}
