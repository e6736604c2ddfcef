package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.models.model.Synchronizable
import vet.inpulse.core.models.model.SynchronizableType

/**
 * Container for the send entities step in the synchronization process.
 */
internal class SendEntitiesStep(
    private val api: ApplicationApi,
    private val type: SynchronizableType,
) {
    /**
     * All entities are sent under the single type given at construction.
     */
    suspend operator fun invoke(entities: Collection<Synchronizable>) =
        api.sendEntities(entities, type)
}
