/*
 * Packs sixteen decoded patient values into a PatientEntityItem. Its Function16 type is the same
 * one ListAllNonDeletedPatientsCursorMapper takes as its mapper.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

internal object ListAllNonDeletedPatientsMapper : Function16<UUID, String, String?, String?, UUID?, Int?, Int?, String?, String?, String?, String?, String?, String?, String?, String?, String?, PatientEntityItem> {
  /**
   * Only patientId and patientName are non-null. The nine trailing String? values, from pelage
   * through ppi, are passed through unchanged, so swapping two of them still compiles but
   * misplaces the data.
   */
  override fun invoke(
    patientId: UUID,
    patientName: String,
    patientLastName: String?,
    patientNotes: String?,
    orgId: UUID?,
    speciesId: Int?,
    breedId: Int?,
    pelage: String?,
    microchip: String?,
    plasmaDensity: String?,
    ir: String?,
    hr: String?,
    lr: String?,
    ecgComment: String?,
    etco2: String?,
    ppi: String?,
  ): PatientEntityItem = PatientEntityItem(
        patientId,
        patientName,
        patientLastName,
        patientNotes,
        orgId,
        speciesId,
        breedId,
        pelage,
        microchip,
        plasmaDensity,
        ir,
        hr,
        lr,
        ecgComment,
        etco2,
        ppi,
      )
}
