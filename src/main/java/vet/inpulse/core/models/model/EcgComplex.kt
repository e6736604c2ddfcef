/*
 * Holds one serializable ECG complex for a lead: its sample array, marker positions and measured
 * parameters. Equality and hashing are overridden so the FloatArray is compared by content, which
 * keeps equal complexes equal as map keys and set members.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable

@Serializable
data class EcgComplex(
    val lead: EcgLead,
    val complexData: FloatArray,
    val markers: Map<EcgComplexMarkerType, Int>,
    val parameters: Map<EcgComplexParameterType, Float>,
) {
    // Compares the sample data by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EcgComplex

        if (lead != other.lead) return false
        if (!complexData.contentEquals(other.complexData)) return false
        if (markers != other.markers) return false
        if (parameters != other.parameters) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lead.hashCode()
        // Uses contentHashCode to match contentEquals in equals, because the default array hash
        // depends on the reference and would give equal complexes different hashes.
        result = 31 * result + complexData.contentHashCode()
        result = 31 * result + markers.hashCode()
        result = 31 * result + parameters.hashCode()
        return result
    }
}
