/*
 * Fills the single parameter, index 0, of LoadAllDrugInfusionsFromRecordQuery's prepared statement
 * with the query's recordId, turned into a string by DrugInfusionEntityAdapter's recordIdAdapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAllDrugInfusionsFromRecordQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadAllDrugInfusionsFromRecordQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(
            0,
            queries.DrugInfusionEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
    }
}
