/*
 * Inserts a patient or updates an existing one by id, first filling in a missing id and, if asked,
 * refreshing lastModified. The Patient object is changed in place and then returned, so callers
 * see the assigned values.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Patient
import java.util.UUID

internal class UpsertPatientAction(
    private val connector: ClientDatabaseConnector,
    private val patient: Patient,
    private val updateTimestamp: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Patient> = try {
        // A null id gets a random UUID, which is written back before the existence check uses it.
        val id = patient.id ?: UUID.randomUUID()
        patient.id = id
        if (updateTimestamp) patient.lastModified = System.currentTimeMillis()
        // executeAsOneOrNull returns null when no row matches the id, and that null selects the
        // insert branch.
        if (connector.dbEntities.patientExists(id).executeAsOneOrNull() != null) {
            connector.dbEntities.updatePatient(
                name = patient.name,
                ownerName = patient.ownerName,
                ownerId = patient.ownerId,
                gender = patient.gender,
                speciesId = patient.speciesId,
                customSpecies = patient.customSpecies,
                breedId = patient.breedId,
                customBreed = patient.customBreed,
                birthDate = patient.birthDate,
                weight = patient.weight,
                lastModified = patient.lastModified,
                deleted = patient.deleted,
                id = id
            )
        } else {
            // New rows are tagged with the current organization id, while the update branch leaves
            // the stored organization unchanged.
            connector.dbEntities.insertPatient(patient.toDbEntity(connector.currentOrgId.value))
        }
        Result.success(patient)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
