/*
 * Holds one serializable ECG report analysis, made of a rhythm analysis, morphology analyses,
 * string report parameters and chart pages; the companion factory fills any part left out with an
 * empty value.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable

@Serializable
public data class EcgReportAnalysis(
    public val rhythmAnalysis: EcgRhythmAnalysis,
    public val morphologyAnalysisList: List<EcgMorphologyAnalysis>,
    public val reportParameters: Map<String, String>,
    public val chartPages: List<EcgReportChartPage>
) {

    public companion object {
        /**
         * Called with no arguments, this returns a blank report: empty lists and map, and a rhythm
         * analysis with no HRV data and all three frequencies at 0.
         */
        public fun create(
            rhythmAnalysis: EcgRhythmAnalysis =
                EcgRhythmAnalysis(
                    hrvData = emptyList(),
                    meanFrequency = 0F,
                    minFrequency = 0F,
                    maxFrequency = 0F
                ),
            morphologyAnalysisList: List<EcgMorphologyAnalysis> = emptyList(),
            reportParameters: Map<String, String> = emptyMap(),
            chartPages: List<EcgReportChartPage> = emptyList()
        ): EcgReportAnalysis {
            return EcgReportAnalysis(
                rhythmAnalysis = rhythmAnalysis,
                morphologyAnalysisList = morphologyAnalysisList,
                reportParameters = reportParameters,
                chartPages = chartPages
            )
        }
    }
}
