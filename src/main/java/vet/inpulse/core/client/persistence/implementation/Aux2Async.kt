/*
 * Looks up the veterinarian referenced by a record's auxiliary2Id on invocation; a missing id
 * yields null and no repository call is made.
 */
package vet.inpulse.core.client.persistence.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.Veterinarian

internal class Aux2Async(private val record: AnestheticRecord, private val repository: ClientDataRepositoryImpl) {
    suspend operator fun invoke(scope: CoroutineScope): Veterinarian? = record.auxiliary2Id?.let { repository.loadVeterinarian(it).getOrThrow() }
}
