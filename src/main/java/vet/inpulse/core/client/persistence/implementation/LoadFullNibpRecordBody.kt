/*
 * Assembles a FullNibpRecord from a NibpRecord. Establishment, patient, responsible veterinarian
 * and NIBP results load as async jobs in the caller's scope, while the presented measurement loads
 * on the current coroutine. All jobs are then awaited.
 */
package vet.inpulse.core.client.persistence.implementation

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import vet.inpulse.core.models.model.FullNibpRecord
import vet.inpulse.core.models.model.NibpRecord
import vet.inpulse.core.signalprocessing.nibp.NibpCalculator

suspend fun ClientDataRepositoryImpl.loadFullNibpRecordBody(
    scope: CoroutineScope, record: NibpRecord,
    recordId: UUID, nibpCalculator: NibpCalculator
): FullNibpRecord {

    val establishment = scope.async { establishmentAsync(record) }

    val patient = scope.async { patientAsync(record) }

    val responsible = scope.async {
        // A null responsibleId gives a null responsible with no load, and a failed load throws
        // when awaited.
        record.responsibleId?.let {
            loadVeterinarian(it).getOrThrow()
        }
    }

    val nibpResults = scope.async { nibpResultsAsync(recordId) }

    // A null presentedResult skips the load.
    val presentedResult =
        record.presentedResult?.let { presented ->
            loadNibpMeasurementOrNull(
                recordId,
                presented.toLong(), nibpCalculator
            ).onFailure {
                // The failure is only logged, and getOrNull turns it into a null presentedResult,
                // so the record still builds.
                logger.e(it) { chosenMeasurementFailureMessage(presented.toLong(), recordId) }
            }.getOrNull()
        }


    return FullNibpRecord(
        record,
        patient.await(),
        establishment.await(),
        responsible.await(),
        nibpResults.await(),
        presentedResult
    )
}
