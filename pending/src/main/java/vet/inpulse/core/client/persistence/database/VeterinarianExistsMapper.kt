package vet.inpulse.core.client.persistence.database

import p4.c_2

internal object VeterinarianExistsMapper : (c_2) -> Long {
    /**
     * Reads only column 0; the !! throws if that column is null.
     */
    override fun invoke(cursor: c_2): Long =
        cursor.getLong(0)!!
}
