/*
 * Supplies a mapper whose parameter list matches PatientItemCursorMapper's mapper. Passing it
 * there turns each patient list row into a PatientEntityItem holding identifiers, dates and
 * per-language species and breed names.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

/** Default row mapper that builds a [PatientEntityItem] from the decoded columns. */
internal object PatientItemFactory :
    (
        UUID,
        String,
        String?,
        String?,
        UUID?,
        Int?,
        Int?,
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
    ) -> PatientEntityItem {
    /**
     * Forwards all sixteen arguments in order without changes. Eleven of them are String?, nine of
     * those consecutive name columns, so the compiler cannot catch a shuffled order. speciesPt
     * must stay fifth among the species names and breedJa last, to match PatientEntityItem's
     * constructor.
     */
    override fun invoke(
        patientId_: UUID,
        patientName: String,
        patientOrderIdentification: String?,
        patientDateOfBirth: String?,
        patientOrgId: UUID?,
        speciesId: Int?,
        breedId: Int?,
        speciesEn: String?,
        speciesEs: String?,
        speciesFr: String?,
        speciesJa: String?,
        speciesPt: String?,
        breedEn: String?,
        breedEs: String?,
        breedFr: String?,
        breedJa: String?,
    ): PatientEntityItem = PatientEntityItem(
        patientId_,
        patientName,
        patientOrderIdentification,
        patientDateOfBirth,
        patientOrgId,
        speciesId,
        breedId,
        speciesEn,
        speciesEs,
        speciesFr,
        speciesJa,
        speciesPt,
        breedEn,
        breedEs,
        breedFr,
        breedJa,
    )
}
