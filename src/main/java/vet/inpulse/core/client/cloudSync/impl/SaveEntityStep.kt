package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.model.Synchronizable

/**
 * Container for the save entity step in the synchronization process.
 */
internal class SaveEntityStep(
    private val repository: ClientDataRepository,
) {
    /**
     * Returns the repository result unchanged; failures are not handled here.
     */
    suspend operator fun invoke(entity: Synchronizable) = repository.saveEntity(entity)
}
