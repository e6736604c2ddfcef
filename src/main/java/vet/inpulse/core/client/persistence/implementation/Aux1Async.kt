/*
 * Loads the veterinarian named by a record's auxiliary1Id when invoked, and returns null without
 * querying the repository when that id is absent.
 */
package vet.inpulse.core.client.persistence.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.Veterinarian

internal class Aux1Async(private val record: AnestheticRecord, private val repository: ClientDataRepositoryImpl) {
    suspend operator fun invoke(scope: CoroutineScope): Veterinarian? = record.auxiliary1Id?.let { repository.loadVeterinarian(it).getOrThrow() }
}
