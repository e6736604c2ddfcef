/*
 * Pairs a Patient with its Species and Breed, each nullable.
 */
package vet.inpulse.core.models.model

data class FullPatient(val patient: Patient, val species: Species? = null, val breed: Breed? = null)
