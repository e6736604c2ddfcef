package vet.inpulse.core.client.persistence.database

import p4.c_2

private object EstablishmentExists : (c_2) -> Long {
    /**
     * Only column 0 is read; a null there throws NullPointerException.
     */
    override fun invoke(cursor: c_2): Long = cursor.getLong(0)!!
}
