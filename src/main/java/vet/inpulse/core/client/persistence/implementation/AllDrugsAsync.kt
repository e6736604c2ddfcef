/*
 * Loads all drugs and unwraps the result, throwing on failure, then keeps only those whose
 * isActive is true.
 */
package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.model.Drug

/**
 * Returns all active Drugs
 */
internal suspend fun ClientDataRepositoryImpl.allDrugsAsync(): List<Drug> {
    return loadAllDrugs().getOrThrow().filter(Drug::isActive)
}
