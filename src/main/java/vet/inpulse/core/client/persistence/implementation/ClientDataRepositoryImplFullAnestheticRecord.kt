/*
 * Assembles a complete anesthetic record from a base record by loading its patient and then
 * gathering its people, places and monitoring series in parallel coroutines. Every async job is
 * launched in the caller's scope, not a scope created here, so cancellation and failure handling
 * follow that scope's job.
 */
package vet.inpulse.core.client.persistence.implementation

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.FullAnestheticRecord

// Loads the patient first, then fetches all remaining parts concurrently and awaits them in order.
internal suspend fun ClientDataRepositoryImpl.buildFullAnestheticRecord(
    scope: CoroutineScope,
    record: AnestheticRecord,
    recordId: UUID
): FullAnestheticRecord {
    // Runs before any job is launched, so a failed patient load throws here and nothing starts; a
    // null patientId skips the load and leaves patient, species and breed null.
    val fullPatient = record.patientId?.let { loadFullPatient(it).getOrThrow() }
    
    // `this@buildFullAnestheticRecord` is the repository receiver, and the trailing `(this)`
    // passes the async block's own CoroutineScope to the helper's invoke.
    val aux1Deferred = scope.async { Aux1Async(record, this@buildFullAnestheticRecord)(this) }
    val aux2Deferred = scope.async { Aux2Async(record, this@buildFullAnestheticRecord)(this) }
    val establishmentDeferred = scope.async { EstablishmentAsync(record, this@buildFullAnestheticRecord)(this) }
    val responsibleDeferred = scope.async { responsibleAsync(record) }
    val surgeonDeferred = scope.async { surgeonAsync(record) }
    
    // These series are looked up by recordId rather than by fields of the record.
    val nibpDeferred = scope.async { NibpListAsync(this@buildFullAnestheticRecord, recordId)(this) }
    val drugDeferred = scope.async { DrugListAsync(this@buildFullAnestheticRecord, recordId)(this) }
    val eventsDeferred = scope.async { EventsAsync(this@buildFullAnestheticRecord, recordId)(this) }
    
    val ecgDeferred = scope.async { EcgPulseListAsync(this@buildFullAnestheticRecord, recordId)(this) }
    val ppgDeferred = scope.async { ppgPulseListAsync(recordId) }
    val spo2Deferred = scope.async { spo2ListAsync(recordId) }
    val tempDeferred = scope.async { tempListAsync(recordId) }
    val capnoDeferred = scope.async { CapnoListAsync(this@buildFullAnestheticRecord, recordId)(this) }
    
    val patient = fullPatient?.patient
    val species = fullPatient?.species
    val breed = fullPatient?.breed
    
    // All jobs already run concurrently, so the await order sets only which failure surfaces: the
    // first failed deferred in this sequence throws, and the ones after it are never awaited here.
    val aux1 = aux1Deferred.await()
    val aux2 = aux2Deferred.await()
    val establishment = establishmentDeferred.await()
    val responsible = responsibleDeferred.await()
    val surgeon = surgeonDeferred.await()
    val nibpList = nibpDeferred.await()
    val events = eventsDeferred.await()
    val drugList = drugDeferred.await()
    val ecgPulseList = ecgDeferred.await()
    val ppgPulseList = ppgDeferred.await()
    val spo2List = spo2Deferred.await()
    val tempList = tempDeferred.await()
    val capnoList = capnoDeferred.await()
    
    return FullAnestheticRecord(
        record = record,
        patient = patient,
        species = species,
        breed = breed,
        aux1 = aux1,
        aux2 = aux2,
        establishment = establishment,
        responsible = responsible,
        surgeon = surgeon,
        ecgPulseList = ecgPulseList,
        ppgPulseList = ppgPulseList,
        spo2List = spo2List,
        nibpList = nibpList,
        tempList = tempList,
        events = events,
        drugList = drugList,
        capnoList = capnoList
    )
}
