/*
 * Closed set of record sort keys, date or RefCode, each paired with a RecordSortOrder.
 */
package vet.inpulse.inmonitor.listing

sealed class RecordSorter {
    data class DateSort(val order: RecordSortOrder) : RecordSorter()
    data class RefCodeSort(val order: RecordSortOrder) : RecordSorter()
}
