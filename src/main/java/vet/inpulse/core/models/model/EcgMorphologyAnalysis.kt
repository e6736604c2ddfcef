package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable
import kotlin.ranges.IntRange
import vet.inpulse.core.models.utils.IntRangeSerializer

/**
 * EcgMorphologyAnalysis is a data class that represents an ECG morphology analysis.
 * @param analysisNumber Number of this analysis
 * @param selectionRange Range of the selection that was analysed
 * @param averaged Whether the complexes were averaged
 * @param ecgComplexMap Map of EcgComplex objects associated with each ECG lead
 * @param axisAnalysis ECG complex axis analysis
 */
@Serializable
data class EcgMorphologyAnalysis (
    val analysisNumber: Int,
    @Serializable(with = IntRangeSerializer::class) val selectionRange: IntRange,
    val averaged: Boolean,
    val ecgComplexMap: Map<EcgLead, EcgComplex>,
    val axisAnalysis: EcgComplexAxisAnalysis?
)
