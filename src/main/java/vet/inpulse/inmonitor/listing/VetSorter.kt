/*
 * Chooses the veterinarian sort key, name or email, each carrying its own direction.
 */
package vet.inpulse.inmonitor.listing

sealed class VetSorter {
	data class NameSort(val order: VetSortOrder) : VetSorter()
	data class EmailSort(val order: VetSortOrder) : VetSorter()
}
