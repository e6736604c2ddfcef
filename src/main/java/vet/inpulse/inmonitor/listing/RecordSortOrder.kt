/*
 * Sort direction for record listings, carried by every RecordSorter variant.
 */
package vet.inpulse.inmonitor.listing

enum class RecordSortOrder {
    ASCENDING,
    DESCENDING
}
