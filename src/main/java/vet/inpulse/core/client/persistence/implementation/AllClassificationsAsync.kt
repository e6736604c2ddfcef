/*
 * Loads every drug classification and unwraps the result, so a failed load is thrown to the
 * caller.
 */
package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.model.Drug

internal suspend fun ClientDataRepositoryImpl.allClassificationsAsync(): List<Drug.Classification> {
    return loadDrugClassifications().getOrThrow()
}
