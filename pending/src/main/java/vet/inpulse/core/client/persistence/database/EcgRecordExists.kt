package vet.inpulse.core.client.persistence.database

import p4.c_2

private object EcgRecordExists : (c_2) -> Long {
    /**
     * Reads column 0 only; a null there throws NullPointerException instead of returning.
     */
    override fun invoke(cursor: c_2): Long = cursor.getLong(0)!!
}
