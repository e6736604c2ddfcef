/*
 * Returns the capno samples the repository loads for one record id when invoked, with the load
 * result unwrapped through getOrThrow.
 */
package vet.inpulse.core.client.persistence.implementation

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.streams.CapnoSample

internal class CapnoListAsync(private val repository: ClientDataRepositoryImpl, private val recordId: UUID) {
    suspend operator fun invoke(scope: CoroutineScope): List<CapnoSample> = repository.loadAllCapnoFromRecord(recordId).getOrThrow()
}
