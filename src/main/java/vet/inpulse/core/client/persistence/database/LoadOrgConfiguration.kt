/*
 * Carries the single nullable value_ column of one query result row.
 */
package vet.inpulse.core.client.persistence.database

data class LoadOrgConfiguration(
    val value_: String?,
)
