package vet.inpulse.core.client.cloudSync.impl

import java.util.UUID
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.models.model.SynchronizableType

/**
 * Container for the retrieve entities step in the synchronization process.
 */
internal class RetrieveEntitiesStep(
    private val api: ApplicationApi,
    private val type: SynchronizableType,
) {
    /**
     * All ids are requested as the single type given at construction.
     */
    suspend operator fun invoke(ids: Collection<UUID>) =
        api.retrieveEntities(ids, type)
}
