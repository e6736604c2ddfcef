/*
 * Holds one patient row as immutable values; only patientId and patientName are non-null, while
 * owner, organization, species and breed data (ids, custom names and Pt, En, Es labels) may be
 * absent.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

data class PatientEntityItem(
    val patientId: UUID,
    val patientName: String,
    val ownerName: String?,
    val ownerNameFromPatient: String?,
    val orgId: UUID?,
    val speciesId: Int?,
    val breedId: Int?,
    val customSpecies: String?,
    val customBreed: String?,
    val breedPt: String?,
    val breedEn: String?,
    val breedEs: String?,
    val breedVariants: String?,
    val speciesPt: String?,
    val speciesEn: String?,
    val speciesEs: String?,
)
