/*
 * Resolves the patient linked to an NIBP record, throwing if the patient lookup fails.
 */
package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.model.FullPatient
import vet.inpulse.core.models.model.NibpRecord

internal suspend fun ClientDataRepositoryImpl.patientAsync(
    record: NibpRecord,
): FullPatient? {
    // A record without a patient ID yields null and makes no lookup.
    val patientId = record.patientId ?: return null
    return loadFullPatient(patientId).getOrThrow()
}
