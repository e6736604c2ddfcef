/*
 * Bundles a NibpRecord with optional patient, clinic, responsible veterinarian, results and chosen
 * successful measurement.
 */
package vet.inpulse.core.models.model

data class FullNibpRecord(
    val record: NibpRecord,
    val patient: FullPatient? = null,
    val clinic: Establishment? = null,
    val responsible: Veterinarian? = null,
    val nibpResults: Collection<NibpResultElement> = listOf(),
    val chosenMeasurement: NibpCalculatorOutput.Success? = null
)
