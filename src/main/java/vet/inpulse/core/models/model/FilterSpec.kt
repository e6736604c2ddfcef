/*
 * Sealed marker for filter specs; subtypes must share its module and package.
 */
package vet.inpulse.core.models.model

sealed interface FilterSpec
