/*
 * Holds one flag per alert condition, all false by default, and derives per-signal summaries and
 * one overall summary by OR-ing those flags. The summaries are stored properties computed once at
 * construction, so copy() with changed flags builds fresh summaries, while equals and copy
 * consider only the constructor flags.
 */
package vet.inpulse.core.acquisition.modules.implementations.alerts

/**
 * An alert state for the acquisition module.
 *
 * Holds the individual alert flags and derives per-signal and overall summaries from them.
 */
data class AcquisitionAlertState(
    val ecgPeakNotFound: Boolean = false,
    val ecgFrequencyTooLow: Boolean = false,
    val ecgFrequencyTooHigh: Boolean = false,
    val ppgPulseNotFound: Boolean = false,
    val ppgPulseTooLow: Boolean = false,
    val ppgPulseTooHigh: Boolean = false,
    val spo2TooLow: Boolean = false,
    val spo2TooHigh: Boolean = false,
    val nibpSystolicTooLow: Boolean = false,
    val nibpSystolicTooHigh: Boolean = false,
    val nibpDiastolicTooLow: Boolean = false,
    val nibpDiastolicTooHigh: Boolean = false,
    val temperature1Disconnected: Boolean = false,
    val temperature1TooLow: Boolean = false,
    val temperature1TooHigh: Boolean = false,
    val temperature2Disconnected: Boolean = false,
    val temperature2TooLow: Boolean = false,
    val temperature2TooHigh: Boolean = false,
    val temperatureDeltaTooHigh: Boolean = false
) {

    val anyIssuesWithEcg = ecgPeakNotFound || ecgFrequencyTooLow || ecgFrequencyTooHigh

    val anyIssuesWithSpo2 = spo2TooLow || spo2TooHigh

    val anyIssuesWithPpg = ppgPulseNotFound || ppgPulseTooLow || ppgPulseTooHigh

    val anyIssuesWithNibp =
        nibpSystolicTooLow || nibpSystolicTooHigh || nibpDiastolicTooLow || nibpDiastolicTooHigh

    val anyIssuesWithTemperature1 =
        temperature1Disconnected || temperature1TooLow || temperature1TooHigh

    val anyIssuesWithTemperature2 =
        temperature2Disconnected || temperature2TooLow || temperature2TooHigh

    /**
     * Reads the two probe summaries declared above it, so it must stay below them, or it would
     * read them as false during initialization; a lone temperatureDeltaTooHigh also sets it.
     */
    val anyIssuesWithTemperature =
        anyIssuesWithTemperature1 || anyIssuesWithTemperature2 || temperatureDeltaTooHigh

    /**
     * For example, only temperature2TooHigh set makes anyIssuesWithTemperature2, then
     * anyIssuesWithTemperature, then this true.
     */
    val anyIssues = anyIssuesWithEcg
            || anyIssuesWithSpo2
            || anyIssuesWithPpg
            || anyIssuesWithNibp
            || anyIssuesWithTemperature

}
