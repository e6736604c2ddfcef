package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.Query
import p4.b_2
import p4.c_2

// Maps the first row of the cursor, or yields null when the cursor has no rows.
private class FirstOrNullCursorMapper<T : Any>(
    private val query: Query<T>
) : (c_2) -> b_2<T?> {
    override fun invoke(cursor: c_2): b_2<T?> {
        return b_2.b_3.a(
            b_2.b_3.b(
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
