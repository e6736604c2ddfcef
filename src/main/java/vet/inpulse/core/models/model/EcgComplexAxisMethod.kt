/*
 * Names two axis methods for an ECG complex: by amplitude or by area.
 */
package vet.inpulse.core.models.model

enum class EcgComplexAxisMethod { AMPLITUDE, AREA }
