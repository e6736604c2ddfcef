/*
 * Loads every SpO2 sample stored for a record, turning a failed load into a thrown exception.
 */
package vet.inpulse.core.client.persistence.implementation

import java.util.UUID

import vet.inpulse.core.models.streams.Spo2Sample

internal suspend fun ClientDataRepositoryImpl.spo2ListAsync(recordId: UUID): List<Spo2Sample> =
    loadAllSpo2FromRecord(recordId).getOrThrow()
