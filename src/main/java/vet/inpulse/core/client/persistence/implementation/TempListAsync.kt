/*
 * Loads all temperature samples for a record, so a failed load is thrown rather than returned.
 */
package vet.inpulse.core.client.persistence.implementation

import java.util.UUID

import vet.inpulse.core.models.streams.TempSample

internal suspend fun ClientDataRepositoryImpl.tempListAsync(recordId: UUID): List<TempSample> =
    loadAllTemperatureFromRecord(recordId).getOrThrow()
