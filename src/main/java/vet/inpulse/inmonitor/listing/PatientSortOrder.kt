/*
 * Two-value sort direction, ascending or descending, named for patients.
 */
package vet.inpulse.inmonitor.listing

enum class PatientSortOrder { ASCENDING, DESCENDING }
