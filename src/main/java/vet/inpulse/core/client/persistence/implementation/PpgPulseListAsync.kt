/*
 * Loads a record's PPG pulse values, throwing when the load fails.
 */
package vet.inpulse.core.client.persistence.implementation

import java.util.UUID

internal suspend fun ClientDataRepositoryImpl.ppgPulseListAsync(recordId: UUID): List<Long> =
    loadAllPpgPulsesFromRecord(recordId).getOrThrow()
