/*
 * Sort direction for names, carried by EstablishmentSorter.NameSort.
 */
package vet.inpulse.inmonitor.listing

enum class EstablishmentSortOrder { ASCENDING, DESCENDING }
