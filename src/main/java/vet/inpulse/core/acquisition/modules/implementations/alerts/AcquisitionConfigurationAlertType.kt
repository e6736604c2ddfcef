/*
 * Lists the alert types, each paired with a default AcquisitionAlertConfiguration built from two
 * float values, and gives a map of every type to its default.
 */
package vet.inpulse.core.acquisition.modules.implementations.alerts

import kotlinx.serialization.Serializable

/** Alert types, each with its default alert range. */
@Serializable
enum class AcquisitionConfigurationAlertType(val defaultValue: AcquisitionAlertConfiguration) {

    ECG_FREQUENCY(AcquisitionAlertConfiguration(60f, 150f)),
    PPG_PULSE(AcquisitionAlertConfiguration(60f, 150f)),
    SPO2(AcquisitionAlertConfiguration(80f, 100f)),
    NIBP_DIASTOLIC(AcquisitionAlertConfiguration(50f, 120f)),
    NIBP_SYSTOLIC(AcquisitionAlertConfiguration(60f, 140f)),
    TEMP_1(AcquisitionAlertConfiguration(36f, 40f)),
    TEMP_2(AcquisitionAlertConfiguration(36f, 40f)),
    TEMP_DELTA(AcquisitionAlertConfiguration(0f, 2f));

    companion object {
        /**
         * Builds a new map on each call, keyed by every entry in declaration order, so callers may
         * change it freely.
         */
        fun getDefaultConfiguration() = entries.associateWith { it.defaultValue }
    }
}
