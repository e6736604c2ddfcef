/*
 * Models per-module alert flags as immutable data classes under one sealed interface, and each
 * class derives hasIssues from its own booleans. CompositeAlertState lets a caller ask one
 * question across several modules. Every flag defaults to false, so a state built with no
 * arguments reports no issues.
 */
package vet.inpulse.core.acquisition.modules.implementations.alerts

/**
 * # Model grouping different alert issues per module.
 */

sealed interface AlertState {
    /**
     * Each implementation sets this in a property initializer, so it is fixed when the instance is
     * built; copy() builds a new instance and recomputes it.
     */
    val hasIssues: Boolean

    data class Spo2AlertState(
        val spo2TooLow: Boolean = false,
        val spo2TooHigh: Boolean = false,
    ) : AlertState {
        override val hasIssues = spo2TooLow || spo2TooHigh
    }

    data class PpgAlertState(
        val ppgPulseNotFound: Boolean = false,
        val ppgPulseTooLow: Boolean = false,
        val ppgPulseTooHigh: Boolean = false,
    ) : AlertState {
        override val hasIssues = ppgPulseNotFound || ppgPulseTooLow || ppgPulseTooHigh
    }

    data class EcgAlertState(
        val ecgPeakNotFound: Boolean = false,
        val ecgFrequencyTooLow: Boolean = false,
        val ecgFrequencyTooHigh: Boolean = false,
    ) : AlertState {
        override val hasIssues = ecgPeakNotFound || ecgFrequencyTooLow || ecgFrequencyTooHigh
    }

    data class NibpAlertState(
        val nibpSystolicTooLow: Boolean = false,
        val nibpSystolicTooHigh: Boolean = false,
        val nibpDiastolicTooLow: Boolean = false,
        val nibpDiastolicTooHigh: Boolean = false,
    ) : AlertState {
        override val hasIssues = nibpSystolicTooLow || nibpSystolicTooHigh || nibpDiastolicTooLow || nibpDiastolicTooHigh
    }

    data class TemperatureAlertState(
        val temperature1Disconnected: Boolean = false,
        val temperature1TooLow: Boolean = false,
        val temperature1TooHigh: Boolean = false,
        val temperature2Disconnected: Boolean = false,
        val temperature2TooLow: Boolean = false,
        val temperature2TooHigh: Boolean = false,
        val temperatureDeltaTooHigh: Boolean = false,
    ) : AlertState {
        /**
         * Per-probe summaries let callers check one sensor on its own, leaving out the delta flag.
         */
        val anyIssuesWithTemperature1 = temperature1Disconnected || temperature1TooLow || temperature1TooHigh

        val anyIssuesWithTemperature2 = temperature2Disconnected || temperature2TooLow || temperature2TooHigh

        /**
         * The delta flag alone sets this, even when both probes report no issues.
         */
        override val hasIssues = anyIssuesWithTemperature1 || anyIssuesWithTemperature2 || temperatureDeltaTooHigh
    }

    data class CompositeAlertState(
        val states: List<AlertState>,
    ) : AlertState {
        /**
         * An empty list gives false, and nested composites are checked through their own
         * hasIssues.
         */
        override val hasIssues = states.any { it.hasIssues }
    }
}
