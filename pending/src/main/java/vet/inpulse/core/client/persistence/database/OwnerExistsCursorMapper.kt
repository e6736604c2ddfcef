package vet.inpulse.core.client.persistence.database

import p4.c_2

internal object OwnerExistsCursorMapper : Function1<c_2, Long> {
    /**
     * Only column 0 is read; a NULL value throws.
     */
    public override operator fun invoke(cursor: c_2): Long = cursor.getLong(0)!!
}
