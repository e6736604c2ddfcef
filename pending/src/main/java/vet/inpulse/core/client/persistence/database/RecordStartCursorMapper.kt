package vet.inpulse.core.client.persistence.database

import p4.c_2

internal object RecordStartCursorMapper : Function1<c_2, Long> {
    /**
     * Returns column 0 unchanged; a NULL there throws.
     */
    public override operator fun invoke(cursor: c_2): Long = cursor.getLong(0)!!
}
