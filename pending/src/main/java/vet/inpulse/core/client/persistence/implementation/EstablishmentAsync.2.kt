package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.NibpRecord

internal suspend fun ClientDataRepositoryImpl.establishmentAsync(
    record: NibpRecord,
): Establishment? {
    // A record without an establishment id yields null; failed lookups throw.
    val establishmentId = record.establishmentId ?: return null
    return loadEstablishment(establishmentId).getOrThrow()
}
