package vet.inpulse.core.client.cloudSync.impl

import java.util.UUID
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.model.SynchronizableType

/**
 * Container for the load entities step in the synchronization process.
 */
internal class LoadEntitiesStep(
    private val repository: ClientDataRepository,
    private val type: SynchronizableType,
) {
    /**
     * All ids are loaded as the single type given at construction.
     */
    suspend operator fun invoke(ids: Collection<UUID>) =
        repository.loadEntities(ids, type)
}
