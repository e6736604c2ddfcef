/*
 * Wraps an ordered list of filter specs as one pipeline.
 */
package vet.inpulse.core.models.model

data class FilterPipeline(val specs: List<FilterSpec>)
