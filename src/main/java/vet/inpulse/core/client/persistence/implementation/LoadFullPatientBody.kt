/*
 * Builds a FullPatient by loading species and breed concurrently in the caller's scope, then
 * awaiting both.
 */
package vet.inpulse.core.client.persistence.implementation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import vet.inpulse.core.models.model.FullPatient
import vet.inpulse.core.models.model.Patient

suspend fun ClientDataRepositoryImpl.loadFullPatientBody(
    scope: CoroutineScope, patient: Patient
): FullPatient {

    val speciesLoad = scope.async {
        // A null id gives null with no load, and a failed load throws at await.
        patient.speciesId?.let {
            loadSpecies(it).getOrThrow()
        }
    }
    val breedLoad = scope.async {
        patient.breedId?.let {
            loadBreed(it).getOrThrow()
        }
    }
    return FullPatient(patient, speciesLoad.await(), breedLoad.await())

}
