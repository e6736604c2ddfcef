/*
 * Describes the kinds of chart page an ECG report can hold, as a sealed hierarchy that
 * kotlinx.serialization encodes polymorphically. Waveform pages share a start index, gain, speed,
 * orientation and optional notes. Parallel holds a list of leads and MiniHolter a single lead,
 * while Hrv pages carry only a start and final index.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class EcgReportChartPage {
    /**
     * Waveform is itself sealed and abstract, so only Parallel and MiniHolter can be created and
     * encoded, under the names PARA and MINI.
     */
    @Serializable
    @SerialName("WAV")
    sealed class Waveform : EcgReportChartPage() {
        abstract val startIndex: Int
        abstract val gain: Int
        abstract val speed: Float
        abstract val landscape: Boolean
        /**
         * Both subclasses default this to null, so a page can be built without notes.
         */
        abstract val notes: String?

        @Serializable
        @SerialName("PARA")
        data class Parallel(
            val leads: List<EcgLead>,
            override val startIndex: Int,
            override val gain: Int,
            override val speed: Float,
            override val landscape: Boolean,
            override val notes: String? = null,
        ) : Waveform()

        @Serializable
        @SerialName("MINI")
        data class MiniHolter(
            val lead: EcgLead,
            override val startIndex: Int,
            override val gain: Int,
            override val speed: Float,
            override val landscape: Boolean,
            override val notes: String? = null,
        ) : Waveform()
    }

    @Serializable
    @SerialName("HRV")
    data class Hrv(
        val startIndex: Int,
        val finalIndex: Int,
    ) : EcgReportChartPage()
}
