package vet.inpulse.core.client.persistence.database

import p4.c_2

private class OwnerSyncListMapper(
    private val mapper: (Comparable<*>, Long) -> Any,
    private val queries: SynchronizableQueries,
) : (c_2) -> Any {
    /**
     * Column 0 goes through the owner id adapter and column 1 is passed as is; null throws.
     */
    override fun invoke(cursor: c_2): Any = mapper(
        queries.OwnerEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
        cursor.getLong(1)!!,
    )
}
