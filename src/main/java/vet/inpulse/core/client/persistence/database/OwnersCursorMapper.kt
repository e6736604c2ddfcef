/*
 * Converts an owner row into any caller-chosen type T. Invoke reads ten columns by fixed index and
 * decodes the id, gender and organisation id through the OwnerEntityAdapter held by the supplied
 * SynchronizableQueries. It then passes all ten values to the mapper, for example OwnersFactory.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlCursor
import vet.inpulse.core.models.model.Gender

/** Reads one owner row of a list query from the cursor and hands it to [mapper]. */
internal class OwnersCursorMapper<T : Any>(
    private val mapper: (
        id: UUID,
        name: String,
        gender: Gender?,
        phoneNumber: String?,
        email: String?,
        orderIdentification: String?,
        address: String?,
        orgId: UUID?,
        localVersion: Long,
        synced: Boolean,
    ) -> T,
    private val queries: SynchronizableQueries,
) : (SqlCursor) -> T {
    /**
     * Column indexes must follow the query's select order. Id, name, localVersion and synced use
     * !!, so a null in any of them throws NullPointerException. Gender and orgId skip their
     * adapter when null: a row with null in column 2 yields a null gender, while text in column 7
     * is decoded into a UUID.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        queries.OwnerEntityAdapter.idAdapter.decode(cursor.getString(0)!!) as UUID,
        cursor.getString(1)!!,
        cursor.getLong(2)?.let { value ->
            queries.OwnerEntityAdapter.genderAdapter.decode(
                value as Long
            ) as Gender?
        },
        cursor.getString(3),
        cursor.getString(4),
        cursor.getString(5),
        cursor.getString(6),
        cursor.getString(7)?.let { value ->
            queries.OwnerEntityAdapter.orgIdAdapter.decode(
                value as String
            ) as UUID?
        },
        cursor.getLong(8)!!,
        cursor.getBoolean(9)!!,
    )
}
