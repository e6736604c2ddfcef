/*
 * Serializable alert limits: a minimum and maximum value, active unless set otherwise.
 */
package vet.inpulse.core.acquisition.modules.implementations.alerts

import kotlinx.serialization.Serializable

@Serializable
data class AcquisitionAlertConfiguration(
    val minValue: Float,
    val maxValue: Float,
    val active: Boolean = true
)
