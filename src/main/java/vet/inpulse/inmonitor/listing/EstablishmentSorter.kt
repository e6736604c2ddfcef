/*
 * Sort criteria for the establishment list; NameSort holds its direction.
 */
package vet.inpulse.inmonitor.listing

sealed class EstablishmentSorter {
    data class NameSort(val order: EstablishmentSortOrder) :
        EstablishmentSorter()

}
