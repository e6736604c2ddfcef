/*
 * One row of the ECG record list, with exactly the fields, names, types and order of
 * AnestheticRecordEntityItem: the record's id, type, start and refCode joined with patient, owner,
 * species, breed and stream timing fields. Only id, recordType and recordStart are required.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.RecordType

data class EcgRecordEntityItem(
    val refCode: String?,
    val id: UUID,
    val recordType: RecordType,
    val recordStart: Long,
    val establishmentId: UUID?,
    val recordOrgId: UUID?,
    val patientId: UUID?,
    val patientName: String?,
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
    val streamMaxDiff: Long?,
    val streamMinDiff: Long?,
    val streamMinLocal: Long?,
    val streamMinServer: Long?,
)
