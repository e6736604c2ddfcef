/*
 * Resolves an anesthetic record's responsible veterinarian, so a failed load is thrown rather than
 * returned.
 */
package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.Veterinarian

internal suspend fun ClientDataRepositoryImpl.responsibleAsync(
    record: AnestheticRecord,
): Veterinarian? {
    // A missing responsible ID gives null without querying any veterinarian.
    val responsibleId = record.responsibleId ?: return null
    return loadVeterinarian(responsibleId).getOrThrow()
}
