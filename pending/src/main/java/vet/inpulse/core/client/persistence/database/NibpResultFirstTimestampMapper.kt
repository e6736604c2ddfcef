package vet.inpulse.core.client.persistence.database

import p4.SqlCursor

private object NibpResultFirstTimestampMapper : (SqlCursor) -> Long {
    /**
     * Reads column 0 as a Long. A NULL value there throws.
     */
    override fun invoke(cursor: SqlCursor) = cursor.getLong(0)!!
}
