/*
 * The FilterSpec kind that carries only a baseline frequency.
 */
package vet.inpulse.core.models.model

data class BaselineFilterSpec(val baselineFrequency: Float) : FilterSpec
