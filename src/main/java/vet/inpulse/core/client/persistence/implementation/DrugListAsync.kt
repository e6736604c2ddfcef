/*
 * Returns the drug infusion entries the repository loads for one record id on invocation, with the
 * load result unwrapped through getOrThrow.
 */
package vet.inpulse.core.client.persistence.implementation

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.DrugInfusionElement

internal class DrugListAsync(private val repository: ClientDataRepositoryImpl, private val recordId: UUID) {
    suspend operator fun invoke(scope: CoroutineScope): List<DrugInfusionElement> = repository.loadDrugInfusions(recordId).getOrThrow()
}
