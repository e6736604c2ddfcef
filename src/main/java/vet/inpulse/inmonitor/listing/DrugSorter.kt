/*
 * Sort criteria type for DrugListing; DrugSort wraps one DrugSortOrder direction as a comparable
 * data value.
 */
package vet.inpulse.inmonitor.listing

sealed class DrugSorter {
    data class DrugSort(val order: DrugSortOrder) : DrugSorter()
}
