package vet.inpulse.core.client.persistence.database

import p4.c_2

private class VeterinarianSyncListMapper(
    private val mapper: (Comparable<*>, Long) -> Any,
    private val queries: SynchronizableQueries,
) : (c_2) -> Any {
    /**
     * Column 0 is decoded by the veterinarian id adapter and column 1 is read raw; null throws.
     */
    override fun invoke(cursor: c_2): Any = mapper(
        queries.VeterinarianEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
        cursor.getLong(1)!!,
    )
}
