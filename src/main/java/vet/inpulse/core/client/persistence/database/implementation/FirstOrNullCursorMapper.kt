package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

// Maps the first row of the cursor, or yields null when the cursor has no rows.
private class FirstOrNullCursorMapper<T : Any>(
    private val query: Query<T>
) : (SqlCursor) -> QueryResult<T?> {
    override fun invoke(cursor: SqlCursor): QueryResult<T?> {
        return QueryResult.Value(
            (
                if (cursor.next().value) {
                    // Only the first row is mapped; any later rows are left unread.
                    query.mapper(cursor)
                } else {
                    // A query with no rows yields null instead of failing.
                    null
                }
            )
        )
    }
}
