/*
 * Closed set of patient sort criteria (name, owner or breed), each paired with a PatientSortOrder.
 */
package vet.inpulse.inmonitor.listing

sealed class PatientSorter {
    data class NameSort(val order: PatientSortOrder) : PatientSorter()
    data class OwnerSort(val order: PatientSortOrder) : PatientSorter()
    data class BreedSort(val order: PatientSortOrder) : PatientSorter()
}
