/*
 * Maps each stored row or joined view to its app model and back, mostly by passing fields through
 * in order, with nulls read from the database replaced by defaults such as Gender.UNKNOWN or empty
 * strings. Writes of organisation-owned data take the organisation id as an argument, because
 * these models carry none, and a record's child rows (blood pressure results, monitor events, drug
 * infusions) take the parent record id. A record is written as two rows, the shared one from
 * Record.toDbEntity and a type-specific one, but read from a single view holding both. List items
 * resolve species and breed names through a StringsRepository and get a sync status from stream
 * header aggregates, using the private helpers at the end.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID
import vet.inpulse.core.client.persistence.database.AnestheticRecordEntity
import vet.inpulse.core.client.persistence.database.AnestheticRecordEntityItem
import vet.inpulse.core.client.persistence.database.AnestheticRecordView
import vet.inpulse.core.client.persistence.database.BreedEntity
import vet.inpulse.core.client.persistence.database.DrugClassificationEntity
import vet.inpulse.core.client.persistence.database.DrugCombinationEntity
import vet.inpulse.core.client.persistence.database.DrugEntity
import vet.inpulse.core.client.persistence.database.DrugInfusionEntity
import vet.inpulse.core.client.persistence.database.EcgRecordEntity
import vet.inpulse.core.client.persistence.database.EcgRecordEntityItem
import vet.inpulse.core.client.persistence.database.EcgRecordView
import vet.inpulse.core.client.persistence.database.EcgReportEntity
import vet.inpulse.core.client.persistence.database.EstablishmentEntity
import vet.inpulse.core.client.persistence.database.MonitorEventEntity
import vet.inpulse.core.client.persistence.database.NibpRecordEntity
import vet.inpulse.core.client.persistence.database.NibpRecordEntityItem
import vet.inpulse.core.client.persistence.database.NibpRecordView
import vet.inpulse.core.client.persistence.database.NibpResultEntity
import vet.inpulse.core.client.persistence.database.OwnerEntity
import vet.inpulse.core.client.persistence.database.PatientEntity
import vet.inpulse.core.client.persistence.database.PatientEntityItem
import vet.inpulse.core.client.persistence.database.RecordDataHeaderEntity
import vet.inpulse.core.client.persistence.database.RecordEntity
import vet.inpulse.core.client.persistence.database.SpeciesEntity
import vet.inpulse.core.client.persistence.database.StreamDataHeaderEntity
import vet.inpulse.core.client.persistence.database.StreamDataHeaderView
import vet.inpulse.core.client.persistence.database.VeterinarianEntity
import vet.inpulse.core.client.persistence.domain.AnestheticRecordItem
import vet.inpulse.core.client.persistence.domain.EcgRecordItem
import vet.inpulse.core.client.persistence.domain.NibpRecordItem
import vet.inpulse.core.client.persistence.domain.PatientItem
import vet.inpulse.core.client.persistence.domain.StreamSyncStatus
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.BloodPressure
import vet.inpulse.core.models.model.BloodPressureIndex
import vet.inpulse.core.models.model.BloodPressureIndexes
import vet.inpulse.core.models.model.BloodPressures
import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugCombination
import vet.inpulse.core.models.model.DrugDosageUnit
import vet.inpulse.core.models.model.DrugInfusionElement
import vet.inpulse.core.models.model.EcgRecord
import vet.inpulse.core.models.model.EcgReport
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.Gender
import vet.inpulse.core.models.model.InfusionTimeUnit
import vet.inpulse.core.models.model.LegacyDrugConcentrationUnit
import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.MonitorEventType
import vet.inpulse.core.models.model.NibpRecord
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.model.Owner
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.PulsePerMinute
import vet.inpulse.core.models.model.Record
import vet.inpulse.core.models.model.RecordDataHeader
import vet.inpulse.core.models.model.Species
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.core.models.repository.StringsRepository
import vet.inpulse.core.models.streams.StreamDataHeader

// Conversions between the database's rows and the app's models. A model saved for the first time
// has been given its id before it reaches these.

fun PatientEntity.toModel() = Patient(name, ownerName, gender ?: Gender.UNKNOWN, speciesId, customSpecies, breedId, customBreed,
    birthDate, weight, id, ownerId, deleted, lastModified)

/**
 * The model's id is forced with !!, so calling this before an id is assigned throws a
 * NullPointerException. Gender is written as the model holds it, so a model read from a row with
 * no gender writes UNKNOWN back rather than null.
 */
fun Patient.toDbEntity(orgId: UUID?) = PatientEntity(id!!, name, ownerName, gender, speciesId, breedId, birthDate, weight, orgId,
    lastModified, deleted, customSpecies, customBreed, ownerId)

/**
 * A species or breed with neither a known name nor custom text becomes null rather than a Named
 * value. When only custom text exists, the Named value carries that text with whatever id the row
 * has, possibly null.
 */
fun PatientEntityItem.toModel(r: StringsRepository) = PatientItem(patientId, patientName, ownerName, ownerNameFromPatient,
    speciesName(r, speciesId, speciesPt, speciesEn, speciesEs, customSpecies)?.let { PatientItem.Named(speciesId, it) },
    breedName(r, speciesId, breedId, breedPt, breedEn, breedEs, breedVariants, customBreed)?.let { PatientItem.Named(breedId, it) })

/**
 * A missing gender reads as Gender.UNKNOWN, as for patients.
 */
fun OwnerEntity.toModel() = Owner(name, gender ?: Gender.UNKNOWN, refId, phoneNumber, email, address, id, deleted, lastModified)

/**
 * Same id precondition and organisation argument as Patient.toDbEntity.
 */
fun Owner.toDbEntity(orgId: UUID?) = OwnerEntity(id!!, name, gender, refId, phoneNumber, email, address, orgId, lastModified, deleted)

/**
 * Fields pass through unchanged; nothing is defaulted on read.
 */
fun VeterinarianEntity.toModel() = Veterinarian(name, crmv, email, phone, signatureUrl, id, deleted, lastModified)

/**
 * The signature URL is the last constructor argument here, while the model takes it before id.
 */
fun Veterinarian.toDbEntity(orgId: UUID?) =
    VeterinarianEntity(id!!, name, crmv, email, phone, orgId, lastModified, deleted, signatureUrl)

/**
 * Fields pass through unchanged, with the logo URL carried both ways.
 */
fun EstablishmentEntity.toModel() = Establishment(name, address, cnpj, legalName, phone, logoUrl, id, deleted, lastModified)

/**
 * Same id precondition and organisation argument as the other owned entities.
 */
fun Establishment.toDbEntity(orgId: UUID?) =
    EstablishmentEntity(id!!, name, address, cnpj, legalName, phone, orgId, lastModified, deleted, logoUrl)

// The row every record type shares.
fun Record.toDbEntity(orgId: UUID?) =
    RecordEntity(id!!, recordType(), patientId, establishmentId, responsibleId, orgId, recordStart, deleted, lastModified)

/**
 * The view supplies both the shared record columns and the anesthetic ones, so one read builds the
 * whole model.
 */
fun AnestheticRecordView.toModel() = AnestheticRecord(refCode, procedureDescription, asaClassification, state, painScale,
    temperature, cardiacFrequency, respiratoryFrequency, hoursInFasting, hydrationLevel, crt, preEvalDrugs, preEvalExams,
    anesthesiaEnd, ventilation, preanestheticMedication, anestheticInductionMedication, regionalBlock, postAnestheticComments,
    postAnestheticMedication, surgeonId, auxiliary1Id, auxiliary2Id, patientId, establishmentId, responsibleId, recordStart, id,
    deleted, lastModified)

/**
 * Only the anesthetic-specific columns are written here, keyed by the record id; patient,
 * establishment, responsible, start time, deleted flag and lastModified go into the shared row
 * from Record.toDbEntity, and both are needed for the view to return the record.
 */
fun AnestheticRecord.toDbEntity() = AnestheticRecordEntity(id!!, anesthesiaEnd, anestheticInductionMedication, asaClassification,
    auxiliary1Id, auxiliary2Id, cardiacFrequency, crt, hoursInFasting, hydrationLevel, painScale, postAnestheticComments,
    postAnestheticMedication, preEvalDrugs, preEvalExams, preanestheticMedication, procedureDescription, refCode, regionalBlock,
    respiratoryFrequency, state, surgeonId, temperature, ventilation)

/**
 * As with anesthetic records, the view joins the shared record row with the NIBP-specific columns.
 */
fun NibpRecordView.toModel() = NibpRecord(refCode, drugsInCourse, comments, conclusion, systolicPressureResult, meanPressureResult,
    diastolicPressureResult, presentedResult, id, patientId, establishmentId, responsibleId, recordStart, deleted, lastModified)

/**
 * Writes only the NIBP-specific columns; the shared row is written separately by
 * Record.toDbEntity.
 */
fun NibpRecord.toDbEntity() = NibpRecordEntity(id!!, refCode, drugsInCourse, comments, conclusion, systolicPressureResult,
    meanPressureResult, diastolicPressureResult, presentedResult)

/**
 * Missing reference code, drugs or comments read as empty strings, so the model never sees null
 * for these three.
 */
fun EcgRecordView.toModel() = EcgRecord(refCode ?: "", drugs ?: "", comments ?: "", requestorId, id, patientId, establishmentId,
    responsibleId, recordStart, deleted, lastModified)

/**
 * Writes the text fields as the model holds them; an empty string stays empty and is not turned
 * back into null.
 */
fun EcgRecord.toDbEntity() = EcgRecordEntity(id!!, refCode, drugs, comments, requestorId)

/**
 * A null conclusion or comments reads as an empty string; the analysis field passes through
 * unchanged.
 */
fun EcgReportEntity.toModel() =
    EcgReport(examId, reportDate, cardiologistId, conclusion ?: "", comments ?: "", analysis, id, deleted, lastModified)

/**
 * The report row is keyed by its own id and points at its exam through examId.
 */
fun EcgReport.toDbEntity() =
    EcgReportEntity(id!!, examId, reportDate, cardiologistId, conclusion, comments, analysis, lastModified, deleted)

/**
 * Breed names come from breedName unwrapped, the record start is formatted for display through the
 * repository while the raw value is also kept, and the stream aggregates decide the sync status.
 */
fun AnestheticRecordEntityItem.toModel(r: StringsRepository) = AnestheticRecordItem(id, refCode, patientName,
    breedName(r, speciesId, breedId, breedPt, breedEn, breedEs, breedVariants, customBreed), speciesId, ownerName,
    ownerNameFromPatient, r.getDate(recordStart), recordStart, establishmentId,
    streamSyncStatus(streamMaxDiff, streamMinLocal))

/**
 * Same shape as the anesthetic item: display date, resolved breed name and sync status from the
 * row's stream aggregates.
 */
fun EcgRecordEntityItem.toModel(r: StringsRepository) = EcgRecordItem(id, refCode, patientName,
    breedName(r, speciesId, breedId, breedPt, breedEn, breedEs, breedVariants, customBreed), speciesId, ownerName,
    ownerNameFromPatient, r.getDate(recordStart), recordStart, establishmentId,
    streamSyncStatus(streamMaxDiff, streamMinLocal))

/**
 * Same shape as the anesthetic and ECG items, built from the NIBP list row.
 */
fun NibpRecordEntityItem.toModel(r: StringsRepository) = NibpRecordItem(id, refCode, patientName,
    breedName(r, speciesId, breedId, breedPt, breedEn, breedEs, breedVariants, customBreed), speciesId, ownerName,
    ownerNameFromPatient, r.getDate(recordStart), recordStart, establishmentId,
    streamSyncStatus(streamMaxDiff, streamMinLocal))

/**
 * The flat columns are regrouped into typed pressure and index triples; a null pulse stays null
 * instead of being wrapped.
 */
fun NibpResultEntity.toModel() = NibpResultElement(timestamp,
    BloodPressures(BloodPressure.Systolic(systolicValue), BloodPressure.Mean(meanValue), BloodPressure.Diastolic(diastolicValue)),
    leftTrimIndex,
    BloodPressureIndexes(BloodPressureIndex.Systolic(calculatedSystolicIndex), BloodPressureIndex.Mean(calculatedMeanIndex),
        BloodPressureIndex.Diastolic(calculatedDiastolicIndex)),
    BloodPressureIndexes(BloodPressureIndex.Systolic(systolicIndex), BloodPressureIndex.Mean(meanIndex),
        BloodPressureIndex.Diastolic(diastolicIndex)),
    rightTrimIndex, deleted, pulsePerMinute?.let(::PulsePerMinute))

/**
 * Unpacks the typed triples back into flat columns and the pulse into its raw value, so a round
 * trip through toModel keeps all stored values.
 */
fun NibpResultElement.toDbEntity(recordId: UUID) = NibpResultEntity(recordId, bloodPressureValues.systolic.mmHg,
    bloodPressureValues.mean.mmHg, bloodPressureValues.diastolic.mmHg, timestamp, bloodPressureIndexes.systolic.index,
    bloodPressureIndexes.mean.index, bloodPressureIndexes.diastolic.index, leftTrimIndex, rightTrimIndex,
    calculatedBloodPressureIndexes.systolic.index, calculatedBloodPressureIndexes.mean.index,
    calculatedBloodPressureIndexes.diastolic.index, deleted, pulsePerMinute?.value)

/**
 * An unknown or missing event type reads as MonitorEventType.UNKNOWN.
 */
fun MonitorEventEntity.toModel() = MonitorEventElement(timestamp, eventDescription, eventType ?: MonitorEventType.UNKNOWN, id)

/**
 * An event without an id gets a fresh random one on every call, so writing the same id-less
 * element twice produces two rows with different ids.
 */
fun MonitorEventElement.toDbEntity(recordId: UUID) =
    MonitorEventEntity(id ?: UUID.randomUUID(), eventDescription, timestamp, eventType, recordId)

/**
 * Missing concentration or dosage units read as their UNKNOWN values, and a missing time unit
 * defaults to hours.
 */
fun DrugInfusionEntity.toModel() = DrugInfusionElement(drugId, amount, initialTime,
    constituentUnit ?: LegacyDrugConcentrationUnit.UNKNOWN, continuous, diluentUnit ?: LegacyDrugConcentrationUnit.UNKNOWN,
    finalTime, timeUnit ?: InfusionTimeUnit.HOURS, id, dosageUnit ?: DrugDosageUnit.UNKNOWN)

/**
 * As with monitor events, an id-less infusion gets a new random id each time it is written.
 */
fun DrugInfusionElement.toDbEntity(recordId: UUID) = DrugInfusionEntity(id ?: UUID.randomUUID(), recordId, amount,
    constituentUnit, continuous, diluentUnit, drugId, finalTime, timestamp, timeUnit, dosageUnit)

/**
 * The header carries only the record, data type and modification time.
 */
fun RecordDataHeaderEntity.toModel() = RecordDataHeader(recordId, recordDataType, lastModified)

/**
 * Unlike the others this is a plain function taking the view as an argument, so callers write
 * toModel(view).
 */
fun toModel(view: StreamDataHeaderView) =
    with(view) { StreamDataHeader(recordId, streamType, streamId, size, lastModified, serverLastModified) }

/**
 * Both the local and the server modification times are stored, which streamSyncStatus later
 * compares through the list rows' aggregates.
 */
fun StreamDataHeader.toDbEntity() = StreamDataHeaderEntity(recordId, streamType, streamId, size, lastModified, serverLastModified)

/**
 * Reference data passes straight through, including the raw variants text and active flag.
 */
fun BreedEntity.toModel() = Breed(id, speciesId, pt, en, es, rawVariants, active)

fun Breed.toDbEntity() = BreedEntity(id, speciesId, pt, en, es, rawVariants, active)

/**
 * Species carry their three language names and an active flag, copied unchanged.
 */
fun SpeciesEntity.toModel() = Species(id, pt, en, es, active)

fun Species.toDbEntity() = SpeciesEntity(id, pt, en, es, active)

/**
 * The entity's name fields map in pairs of name and variants per language.
 */
fun DrugEntity.toModel() = Drug(id, pt, variantsPt, en, variantsEn, es, variantsEs, active, classification, suggestedDosageUnit)

/**
 * The model's property names differ from the entity's, but the same values are written in the
 * order the entity expects.
 */
fun Drug.toDbEntity() =
    DrugEntity(id, namePT, variantsPT, nameEN, variantsEN, nameES, variantsES, isActive, classificationIds, suggestedDosageUnit)

/**
 * Missing classification names in any language read as empty strings.
 */
fun DrugClassificationEntity.toModel() = Drug.Classification(id, pt ?: "", en ?: "", es ?: "")

fun Drug.Classification.toDbEntity() = DrugClassificationEntity(id, pt, en, es)

/**
 * A combination is a named list of drug ids, copied unchanged both ways.
 */
fun DrugCombinationEntity.toModel() = DrugCombination(id, drugIds, name)

fun DrugCombination.toDbEntity() = DrugCombinationEntity(id, drugIds, name)

// A known species or breed is named in the app's language, an unknown one by the text typed for it.
private fun speciesName(r: StringsRepository, id: Int?, pt: String?, en: String?, es: String?, custom: String?) =
    if (id != null && pt != null) r.getSpecies(Species(id, pt, en ?: pt, es ?: pt, true)) else custom

/**
 * A breed id with its Portuguese name builds a Breed for the repository to name, with a missing
 * species id taken as 0, missing variants as empty text, and missing English or Spanish names
 * filled with the Portuguese one; otherwise the custom text is returned, which may be null.
 */
private fun breedName(
    r: StringsRepository, speciesId: Int?, id: Int?, pt: String?, en: String?, es: String?, variants: String?, custom: String?,
) = if (id != null && pt != null) r.getBreed(Breed(id, speciesId ?: 0, pt, en ?: pt, es ?: pt, variants ?: "", true)) else custom

// From the record's stream headers: none, some changed here since the server's copy, some only on
// the server, or all alike.
private fun streamSyncStatus(maxDiff: Long?, minLocal: Long?) = when {
    // Either aggregate being null means the record has no stream headers to compare.
    maxDiff == null || minLocal == null -> StreamSyncStatus.NO_DATA_AVAILABLE
    // Upload is checked before download, so maxDiff 5 with minLocal 0 gives UPLOAD_REQUIRED, not
    // DOWNLOAD_REQUIRED.
    maxDiff > 0 -> StreamSyncStatus.UPLOAD_REQUIRED
    // Reached only when maxDiff is 0 or less; maxDiff 0 with minLocal 0 gives DOWNLOAD_REQUIRED,
    // while minLocal 3 falls through to FULLY_SYNC.
    minLocal == 0L -> StreamSyncStatus.DOWNLOAD_REQUIRED
    else -> StreamSyncStatus.FULLY_SYNC
}
