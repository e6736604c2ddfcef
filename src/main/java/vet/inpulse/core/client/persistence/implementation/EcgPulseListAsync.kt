/*
 * Returns the ECG pulse values, as Long entries, that the repository loads for one record id,
 * unwrapped through getOrThrow.
 */
package vet.inpulse.core.client.persistence.implementation

import java.util.UUID
import kotlinx.coroutines.CoroutineScope

internal class EcgPulseListAsync(private val repository: ClientDataRepositoryImpl, private val recordId: UUID) {
    suspend operator fun invoke(scope: CoroutineScope): List<Long> = repository.loadAllEcgPulsesFromRecord(recordId).getOrThrow()
}
