/*
 * Sets the direction, ascending or descending, for veterinarian list sorting.
 */
package vet.inpulse.inmonitor.listing

enum class VetSortOrder {
	ASCENDING,
	DESCENDING
}
