/*
 * Loads every drug combination and unwraps the result, so a failed load is thrown to the caller.
 */
package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.model.DrugCombination

internal suspend fun ClientDataRepositoryImpl.allCombinedDrugsAsync(): List<DrugCombination> {
    return loadDrugCombinations().getOrThrow()
}
