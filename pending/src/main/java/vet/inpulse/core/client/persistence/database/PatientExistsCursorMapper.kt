package vet.inpulse.core.client.persistence.database

import p4.c_2

internal object PatientExistsCursorMapper : Function1<c_2, Long> {
    /**
     * Returns column 0; a NULL there throws instead of returning zero.
     */
    public override operator fun invoke(cursor: c_2): Long = cursor.getLong(0)!!
}
