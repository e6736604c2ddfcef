package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the flow built for the given organization into the downstream collector.
 */
internal suspend fun <T> onChangeOrgTransform(
    collector: FlowCollector<T>,
    organization: UUID,
    op: (it: UUID) -> Flow<T>
) {
    // Suspends until the organization's flow completes or the caller is cancelled.
    op(organization).collect(
        OnChangeOrgCollector(collector)
    )
}
