/*
 * Resolves an anesthetic record's surgeon through the same veterinarian lookup the responsible
 * veterinarian uses.
 */
package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.Veterinarian

internal suspend fun ClientDataRepositoryImpl.surgeonAsync(
    record: AnestheticRecord,
): Veterinarian? {
    // No surgeon ID returns null before any lookup.
    val surgeonId = record.surgeonId ?: return null
    return loadVeterinarian(surgeonId).getOrThrow()
}
