/*
 * Describes a notch filter by its frequency and width as one FilterSpec variant.
 */
package vet.inpulse.core.models.model

data class NotchFilterSpec(
    val frequency: Float,
    val width: Float,
) : FilterSpec
