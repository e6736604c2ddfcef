/*
 * Binds a LoadAllBreedsFromSpeciesQuery's species id to parameter 0 of a prepared statement,
 * encoded as a Long through the breed speciesId adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAllBreedsFromSpeciesBinder(
    private val queries: StaticDataQueries,
    private val query: StaticDataQueries.LoadAllBreedsFromSpeciesQuery<*>,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(0, queries.BreedEntityAdapter.speciesIdAdapter.encode(this.query.speciesId) as Long?)
    }
}
