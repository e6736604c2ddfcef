package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.b_2

import java.util.UUID

data class PpgPulseEntity(
    val recordId: UUID,
    val timestamp: Long
) { 
    /**
     * Only recordId has an adapter; timestamp is kept as a plain Long.
     */
    class Adapter(
        val recordIdAdapter: b_2
    )
}
