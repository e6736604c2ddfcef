/*
 * Fetches a record's NIBP results, unwrapping the load result so a failure is thrown rather than
 * returned.
 */
package vet.inpulse.core.client.persistence.implementation

import java.util.UUID

import vet.inpulse.core.models.model.NibpResultElement

internal suspend fun ClientDataRepositoryImpl.nibpResultsAsync(
    recordId: UUID,
): List<NibpResultElement> =
    loadNibpResults(recordId).getOrThrow()
