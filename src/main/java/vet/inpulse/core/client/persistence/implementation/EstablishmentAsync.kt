/*
 * Resolves the establishment that a record points to, through the invokable class for anesthetic
 * records or the extension function for NIBP records; both return null when the record carries no
 * establishment id.
 */
package vet.inpulse.core.client.persistence.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.NibpRecord

internal class EstablishmentAsync(private val record: AnestheticRecord, private val repository: ClientDataRepositoryImpl) {
    suspend operator fun invoke(scope: CoroutineScope): Establishment? = record.establishmentId?.let { repository.loadEstablishment(it).getOrThrow() }
}

internal suspend fun ClientDataRepositoryImpl.establishmentAsync(
    record: NibpRecord,
): Establishment? {
    // The early return skips the repository lookup whenever the NIBP record has no establishment
    // id.
    val establishmentId = record.establishmentId ?: return null
    return loadEstablishment(establishmentId).getOrThrow()
}
