package vet.inpulse.core.client.persistence.database

import p4.c_2

internal object NibpRecordExistsCursorMapper : Function1<c_2, Long> {
    /**
     * Column 0 is read as-is; a NULL throws rather than yielding zero.
     */
    public override operator fun invoke(cursor: c_2): Long = cursor.getLong(0)!!
}
