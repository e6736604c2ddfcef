package vet.inpulse.core.models.model

/**
 * Sample positions marked in an averaged complex.
 */
enum class EcgComplexMarkerType { P_ON, P_PEAK, P_OFF, QRS_ON, Q, R, S, QRS_OFF, T_ON, T_PEAK, T_OFF }
