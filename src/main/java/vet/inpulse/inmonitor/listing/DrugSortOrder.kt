/*
 * Direction for ordering drugs, carried by DrugSorter.DrugSort; DrugListing starts with ASCENDING.
 */
package vet.inpulse.inmonitor.listing

enum class DrugSortOrder {
    ASCENDING,
    DESCENDING
}
