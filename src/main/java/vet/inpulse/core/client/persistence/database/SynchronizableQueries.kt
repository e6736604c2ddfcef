/*
 * Writes and reads the locally stored copies of synchronized entities through the SQLDelight
 * driver, with one section per kind. Each section offers an insert, a full update, a delete-flag
 * update, an existence check, loads by id, by id list and by organization, a non-deleted list, and
 * an id/lastModified list for synchronization. A record is split between the shared RecordEntity
 * row written by insertRecord and a type-specific row (anesthetic, NIBP or ECG), and the record
 * loads read views that depend on both tables. Every write ends with notifyQueries for the table
 * it touched, and every Query attaches listeners through SynchronizableQuery to the tables it
 * reads.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.UUID
import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.EcgReportAnalysis
import vet.inpulse.core.models.model.Gender
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.RecordType
import vet.inpulse.core.models.model.Ventilation

/**
 * Queries of Synchronizable.sq: the rows that are synchronized with the cloud (patients, owners,
 * veterinarians, establishments, records and ECG reports). Each row carries lastModified and a
 * deleted mark; an organization of null is matched with IS.
 */
public class SynchronizableQueries(
  driver: SqlDriver,
  internal val EstablishmentEntityAdapter: EstablishmentEntity.Adapter,
  internal val PatientEntityAdapter: PatientEntity.Adapter,
  internal val OwnerEntityAdapter: OwnerEntity.Adapter,
  internal val VeterinarianEntityAdapter: VeterinarianEntity.Adapter,
  internal val RecordEntityAdapter: RecordEntity.Adapter,
  internal val AnestheticRecordEntityAdapter: AnestheticRecordEntity.Adapter,
  internal val NibpRecordEntityAdapter: NibpRecordEntity.Adapter,
  internal val EcgRecordEntityAdapter: EcgRecordEntity.Adapter,
  internal val EcgReportEntityAdapter: EcgReportEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Built once and shared by the four establishment loads, each of which casts its result to
   * EstablishmentEntity; the other sections build a new mapper on each call.
   */
  private val establishmentMapper = EstablishmentsCursorMapper(EstablishmentEntityMapper, this)
  /**
   * Lists the tables the record item views read besides the type-specific table. It is spread into
   * the listener list of each item query, so editing a patient, owner, breed, species or stream
   * header re-runs the record lists that show them.
   */
  private val recordItemTables = arrayOf("RecordEntity", "PatientEntity", "BreedEntity", "SpeciesEntity", "OwnerEntity", "StreamDataHeaderEntity")

  // Owners

  public fun insertOwner(entity: OwnerEntity) {
    // Plain INSERT of a full owner row. The nullable gender and orgId run through their adapters
    // only when present and bind NULL otherwise.
    driver.execute(null, """
    |INSERT INTO OwnerEntity (id, name, gender, refId, phoneNumber, email, address, orgId, lastModified, deleted)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 10) {
      bindString(0, OwnerEntityAdapter.idAdapter.encode(entity.id))
      bindString(1, entity.name)
      bindLong(2, entity.gender?.let { OwnerEntityAdapter.genderAdapter.encode(it) })
      bindString(3, entity.refId)
      bindString(4, entity.phoneNumber)
      bindString(5, entity.email)
      bindString(6, entity.address)
      bindString(7, entity.orgId?.let { OwnerEntityAdapter.orgIdAdapter.encode(it) })
      bindLong(8, entity.lastModified)
      bindBoolean(9, entity.deleted)
    }
    // Only OwnerEntity is notified. This still reaches the patient item queries, because they list
    // OwnerEntity among their tables.
    notifyQueries(-2001) { it("OwnerEntity") }
  }

  /**
   * Overwrites every listed column at once, nulls included, so a caller changing one field must
   * pass the current values of the others. orgId is not in the SET list and never changes here.
   * Nothing here sets lastModified; the caller passes it.
   */
  public fun updateOwner(
    name: String?,
    gender: Gender?,
    ref_id: String?,
    phoneNumber: String?,
    email: String?,
    address: String?,
    last_modified: Long,
    deleted: Boolean,
    id: UUID,
  ) {
    driver.execute(null, """
    |UPDATE OwnerEntity SET name = ?, gender = ?, refId = ?, phoneNumber = ?, email = ?, address = ?, lastModified = ?, deleted = ?
    |WHERE id = ?
    """.trimMargin(), 9, UpdateOwnerBinder(name, gender, ref_id, phoneNumber, email, address, last_modified, deleted, this, id))
    notifyQueries(-2002, UpdateOwnerTables)
  }

  /**
   * Soft delete: the row stays, with its deleted flag and a new lastModified.
   * listAllNonDeletedOwners drops it, while loadOwner, loadAllOwners and getOwnerSyncList still
   * return it, so the change can still be compared and sent.
   */
  public fun updateDeleteStatusFromOwner(deleted: Boolean, lastModified: Long, id: UUID) {
    driver.execute(null, "UPDATE OwnerEntity SET deleted = ?, lastModified = ? WHERE id = ?", 3,
        SynchronizableQueriesUpdateDeleteStatusFromOwner1(deleted, lastModified, this, id))
    notifyQueries(-2003, SynchronizableQueriesUpdateDeleteStatusFromOwner2)
  }

  /**
   * SELECT 1 yields one row holding 1 when the id exists, and no row otherwise; callers check for
   * presence, not for the value.
   */
  public fun ownerExists(id: UUID): Query<Long> = OwnerExistsQuery(id, OwnerExistsCursorMapper)

  public fun loadOwner(id: UUID): Query<OwnerEntity> = LoadOwnerQuery(id, OwnersCursorMapper(OwnersFactory, this))

  /**
   * The IN list is built on each execution with one placeholder per id, and the bind count is set
   * to id.size. Three ids give three placeholders and three bindings.
   */
  public fun loadOwners(id: Collection<UUID>): Query<OwnerEntity> = LoadOwnersQuery(id, OwnersCursorMapper(OwnersFactory, this))

  /**
   * Because the query uses IS, a null orgId returns the owners that have no organization, not
   * every owner.
   */
  public fun loadAllOwners(orgId: UUID?): Query<OwnerEntity> = LoadAllOwnersQuery(orgId, OwnersCursorMapper(OwnersFactory, this))

  /**
   * Excludes soft-deleted owners and sorts by name, with ListAllNonDeletedOwnersMapper building
   * the rows through OwnersCursorMapper.
   */
  public fun listAllNonDeletedOwners(orgId: UUID?): Query<OwnerEntity> =
      ListAllNonDeletedOwnersQuery(orgId, OwnersCursorMapper(ListAllNonDeletedOwnersMapper, this))

  /**
   * Reads only id and lastModified, soft-deleted rows included, and hands each pair to the
   * caller's mapper. The id is decoded by the owner id adapter, and both columns are read with !!.
   */
  public fun <T : Any> getOwnerSyncList(orgId: UUID?, mapper: (UUID, Long) -> T): Query<T> = GetOwnerSyncListQuery(orgId) {
    mapper(OwnerEntityAdapter.idAdapter.decode(it.getString(0)!!), it.getLong(1)!!)
  }

  // Patients

  public fun insertPatient(entity: PatientEntity) {
    // Follows the owner insert pattern. Every nullable column binds NULL when absent, and the
    // gender, species, breed, weight, orgId and ownerId adapters run only on present values.
    driver.execute(null, """
    |INSERT INTO PatientEntity (id, name, ownerName, gender, speciesId, breedId, birthDate, weight, orgId, lastModified, deleted, customSpecies, customBreed, ownerId)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 14) {
      bindString(0, PatientEntityAdapter.idAdapter.encode(entity.id))
      bindString(1, entity.name)
      bindString(2, entity.ownerName)
      bindLong(3, entity.gender?.let { PatientEntityAdapter.genderAdapter.encode(it) })
      bindLong(4, entity.speciesId?.let { PatientEntityAdapter.speciesIdAdapter.encode(it) })
      bindLong(5, entity.breedId?.let { PatientEntityAdapter.breedIdAdapter.encode(it) })
      bindLong(6, entity.birthDate)
      bindDouble(7, entity.weight?.let { PatientEntityAdapter.weightAdapter.encode(it) })
      bindString(8, entity.orgId?.let { PatientEntityAdapter.orgIdAdapter.encode(it) })
      bindLong(9, entity.lastModified)
      bindBoolean(10, entity.deleted)
      bindString(11, entity.customSpecies)
      bindString(12, entity.customBreed)
      bindString(13, entity.ownerId?.let { PatientEntityAdapter.ownerIdAdapter.encode(it) })
    }
    // Notifying PatientEntity reaches the patient item queries and, through recordItemTables, the
    // record item queries.
    notifyQueries(-2011) { it("PatientEntity") }
  }

  /**
   * Writes all twelve columns of the SET list in one go, so every field must carry its intended
   * value, nulls included; the id fills the thirteenth placeholder. orgId is absent from the SET
   * list and keeps its value, while ownerId can move the patient to another owner.
   */
  public fun updatePatient(
    name: String?,
    ownerName: String?,
    ownerId: UUID?,
    gender: Gender?,
    speciesId: Int?,
    customSpecies: String?,
    breedId: Int?,
    customBreed: String?,
    birthDate: Long?,
    weight: Float?,
    lastModified: Long,
    deleted: Boolean,
    id: UUID,
  ) {
    driver.execute(null, """
    |UPDATE PatientEntity SET name = ?, ownerName = ?, ownerId = ?, gender = ?, speciesId = ?, customSpecies = ?, breedId = ?,
    |customBreed = ?, birthDate = ?, weight = ?, lastModified = ?, deleted = ? WHERE id = ?
    """.trimMargin(), 13, UpdatePatientBinder(name, ownerName, ownerId, gender, speciesId, customSpecies, breedId,
        customBreed, birthDate, weight, lastModified, deleted, this, id))
    notifyQueries(-2012, UpdatePatientTables)
  }

  /**
   * Soft delete for patients, with the same effect on lists and synchronization lists as for
   * owners.
   */
  public fun updateDeleteStatusFromPatient(deleted: Boolean, lastModified: Long, id: UUID) {
    driver.execute(null, "UPDATE PatientEntity SET deleted = ?, lastModified = ? WHERE id = ?", 3,
        SynchronizableQueriesUpdateDeleteStatusFromPatient1(deleted, lastModified, this, id))
    notifyQueries(-2013, SynchronizableQueriesUpdateDeleteStatusFromPatient2)
  }

  /**
   * Presence check with the same SELECT 1 contract as ownerExists.
   */
  public fun patientExists(id: UUID): Query<Long> = PatientExistsQuery(id, PatientExistsCursorMapper)

  public fun loadPatient(id: UUID): Query<PatientEntity> = LoadPatientQuery(id, PatientCursorMapper(PatientFactory, this))

  public fun loadPatients(id: Collection<UUID>): Query<PatientEntity> = LoadPatientsQuery(id, PatientCursorMapper(PatientFactory, this))

  public fun loadAllPatients(orgId: UUID?): Query<PatientEntity> = LoadAllPatientsQuery(orgId, PatientCursorMapper(PatientFactory, this))

  /**
   * Reads the PatientEntityItem view ordered by patientName. The query listens on PatientEntity,
   * BreedEntity, SpeciesEntity and OwnerEntity, so renaming a breed or an owner re-runs it.
   */
  public fun listAllNonDeletedPatients(orgId: UUID?): Query<PatientEntityItem> =
      ListAllNonDeletedPatientsQuery(orgId, ListAllNonDeletedPatientsCursorMapper(ListAllNonDeletedPatientsMapper, this))

  /**
   * Returns one item row by patientId, with the same four-table listening as the list.
   */
  public fun loadPatientItem(patientId: UUID): Query<PatientEntityItem> =
      LoadPatientItemQuery(patientId, PatientItemCursorMapper(PatientItemFactory, this))

  /**
   * Synchronization pairs for patients, built the same way as getOwnerSyncList.
   */
  public fun <T : Any> getPatientSyncList(orgId: UUID?, mapper: (UUID, Long) -> T): Query<T> = GetPatientSyncListQuery(orgId) {
    mapper(PatientEntityAdapter.idAdapter.decode(it.getString(0)!!), it.getLong(1)!!)
  }

  // Veterinarians

  public fun insertVeterinarian(entity: VeterinarianEntity) {
    // Plain INSERT of a veterinarian. orgId is adapted only when present, and signatureUrl is
    // bound as text.
    driver.execute(null, """
    |INSERT INTO VeterinarianEntity (id, name, crmv, email, phone, orgId, lastModified, deleted, signatureUrl)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 9) {
      bindString(0, VeterinarianEntityAdapter.idAdapter.encode(entity.id))
      bindString(1, entity.name)
      bindString(2, entity.crmv)
      bindString(3, entity.email)
      bindString(4, entity.phone)
      bindString(5, entity.orgId?.let { VeterinarianEntityAdapter.orgIdAdapter.encode(it) })
      bindLong(6, entity.lastModified)
      bindBoolean(7, entity.deleted)
      bindString(8, entity.signatureUrl)
    }
    // Only VeterinarianEntity is notified; no other query of this class lists that table.
    notifyQueries(-2021) { it("VeterinarianEntity") }
  }

  /**
   * Overwrites name, crmv, contact fields, signatureUrl, lastModified and deleted together; orgId
   * is left unchanged.
   */
  public fun updateVeterinarian(
    name: String?,
    crmv: String?,
    email: String?,
    phone: String?,
    lastModified: Long,
    deleted: Boolean,
    signatureUrl: String?,
    id: UUID,
  ) {
    driver.execute(null, """
    |UPDATE VeterinarianEntity SET name = ?, crmv = ?, email = ?, phone = ?, lastModified = ?, deleted = ?, signatureUrl = ?
    |WHERE id = ?
    """.trimMargin(), 8, UpdateVeterinarianBinder(name, crmv, email, phone, lastModified, deleted, signatureUrl, this, id))
    notifyQueries(-2022, UpdateVeterinarianTables)
  }

  /**
   * Soft delete for veterinarians; the row stays in loads and synchronization lists and leaves
   * only the non-deleted list.
   */
  public fun updateDeleteStatusFromVeterinarian(deleted: Boolean, lastModified: Long, id: UUID) {
    driver.execute(null, "UPDATE VeterinarianEntity SET deleted = ?, lastModified = ? WHERE id = ?", 3,
        SynchronizableQueriesUpdateDeleteStatusFromVeterinarian1(deleted, lastModified, this, id))
    notifyQueries(-2023, SynchronizableQueriesUpdateDeleteStatusFromVeterinarian2)
  }

  public fun veterinarianExists(id: UUID): Query<Long> = VeterinarianExistsQuery(id, VeterinarianExistsMapper)

  public fun loadVeterinarian(id: UUID): Query<VeterinarianEntity> =
      LoadVeterinarianQuery(id, VeterinarianCursorMapper(VeterinariansEntityFactory, this))

  public fun loadVeterinarians(id: Collection<UUID>): Query<VeterinarianEntity> =
      LoadVeterinariansQuery(id, VeterinarianCursorMapper(VeterinariansEntityFactory, this))

  public fun loadAllVeterinarians(orgId: UUID?): Query<VeterinarianEntity> =
      LoadAllVeterinariansQuery(orgId, VeterinarianCursorMapper(VeterinariansEntityFactory, this))

  /**
   * Returns non-deleted veterinarians sorted by name, built through their own cursor mapper.
   */
  public fun listAllNonDeletedVeterinarians(orgId: UUID?): Query<VeterinarianEntity> = ListAllNonDeletedVeterinariansQuery(orgId,
      ListAllNonDeletedVeterinariansCursorMapper(ListAllNonDeletedVeterinariansMapper, this))

  public fun <T : Any> getVeterinarianSyncList(orgId: UUID?, mapper: (UUID, Long) -> T): Query<T> = GetVeterinarianSyncListQuery(orgId) {
    mapper(VeterinarianEntityAdapter.idAdapter.decode(it.getString(0)!!), it.getLong(1)!!)
  }

  // Establishments

  public fun insertEstablishment(entity: EstablishmentEntity) {
    // Plain INSERT of an establishment; orgId is adapted only when present, and logoUrl is bound
    // as text.
    driver.execute(null, """
    |INSERT INTO EstablishmentEntity (id, name, address, cnpj, legalName, phone, orgId, lastModified, deleted, logoUrl)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 10) {
      bindString(0, EstablishmentEntityAdapter.idAdapter.encode(entity.id))
      bindString(1, entity.name)
      bindString(2, entity.address)
      bindString(3, entity.cnpj)
      bindString(4, entity.legalName)
      bindString(5, entity.phone)
      bindString(6, entity.orgId?.let { EstablishmentEntityAdapter.orgIdAdapter.encode(it) })
      bindLong(7, entity.lastModified)
      bindBoolean(8, entity.deleted)
      bindString(9, entity.logoUrl)
    }
    notifyQueries(-2031) { it("EstablishmentEntity") }
  }

  /**
   * Overwrites every listed establishment column, nulls included; orgId stays.
   */
  public fun updateEstablishment(
    name: String?,
    address: String?,
    cnpj: String?,
    legal_name: String?,
    phone: String?,
    last_modified: Long,
    deleted: Boolean,
    logo_url: String?,
    id: UUID,
  ) {
    driver.execute(null, """
    |UPDATE EstablishmentEntity SET name = ?, address = ?, cnpj = ?, legalName = ?, phone = ?, lastModified = ?, deleted = ?, logoUrl = ?
    |WHERE id = ?
    """.trimMargin(), 9, UpdateEstablishmentBinder(name, address, cnpj, legal_name, phone, last_modified, deleted, logo_url, this, id))
    notifyQueries(-2032, UpdateEstablishmentTables)
  }

  /**
   * Soft delete in which updateTime becomes the row's lastModified.
   */
  public fun updateDeleteStatusFromEstablishment(deleted: Boolean, updateTime: Long, establishmentId: UUID) {
    driver.execute(null, "UPDATE EstablishmentEntity SET deleted = ?, lastModified = ? WHERE id = ?", 3,
        SynchronizableQueriesUpdateDeleteStatusFromEstablishment1(deleted, updateTime, this, establishmentId))
    notifyQueries(-2033, SynchronizableQueriesUpdateDeleteStatusFromEstablishment2)
  }

  /**
   * Hard delete, unlike updateDeleteStatusFromEstablishment: the row is removed and no longer
   * appears in any load. The notification reuses UpdateEstablishmentTables, the emitter of
   * updateEstablishment.
   */
  public fun deleteEstablishment(id: UUID) {
    driver.execute(null, "DELETE FROM EstablishmentEntity WHERE id = ?", 1) {
      bindString(0, EstablishmentEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(-2034, UpdateEstablishmentTables)
  }

  /**
   * The inline mapper reads column 0 with !!; an unknown id gives no row.
   */
  public fun establishmentExists(id: UUID): Query<Long> = EstablishmentExistsQuery(id) { it.getLong(0)!! }

  /**
   * Each row goes through the shared establishmentMapper, and the result is cast to
   * EstablishmentEntity.
   */
  public fun loadEstablishment(id: UUID): Query<EstablishmentEntity> =
      LoadEstablishmentQuery(id) { establishmentMapper(it) as EstablishmentEntity }

  public fun loadEstablishments(id: Collection<UUID>): Query<EstablishmentEntity> =
      LoadEstablishmentsQuery(id) { establishmentMapper(it) as EstablishmentEntity }

  public fun loadAllEstablishments(orgId: UUID?): Query<EstablishmentEntity> =
      LoadAllEstablishmentsQuery(orgId) { establishmentMapper(it) as EstablishmentEntity }

  public fun listAllNonDeletedEstablishments(orgId: UUID?): Query<EstablishmentEntity> =
      ListAllNonDeletedEstablishmentsQuery(orgId) { establishmentMapper(it) as EstablishmentEntity }

  /**
   * Synchronization pairs for establishments. A soft-deleted establishment is present here, while
   * one removed by deleteEstablishment is absent.
   */
  public fun <T : Any> getEstablishmentSyncList(orgId: UUID?, mapper: (UUID, Long) -> T): Query<T> = GetEstablishmentSyncListQuery(orgId) {
    mapper(EstablishmentEntityAdapter.idAdapter.decode(it.getString(0)!!), it.getLong(1)!!)
  }

  // Records: the shared RecordEntity row of every record type

  public fun insertRecord(entity: RecordEntity) {
    // Inserts the shared row of a record. recordType is encoded to a Long, the four nullable ids
    // are adapted only when present, and recordStart, deleted and lastModified are bound as given.
    driver.execute(null, """
    |INSERT INTO RecordEntity (id, recordType, patientId, establishmentId, responsibleId, orgId, recordStart, deleted, lastModified)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 9) {
      bindString(0, RecordEntityAdapter.idAdapter.encode(entity.id))
      bindLong(1, RecordEntityAdapter.recordTypeAdapter.encode(entity.recordType))
      bindString(2, entity.patientId?.let { RecordEntityAdapter.patientIdAdapter.encode(it) })
      bindString(3, entity.establishmentId?.let { RecordEntityAdapter.establishmentIdAdapter.encode(it) })
      bindString(4, entity.responsibleId?.let { RecordEntityAdapter.responsibleIdAdapter.encode(it) })
      bindString(5, entity.orgId?.let { RecordEntityAdapter.orgIdAdapter.encode(it) })
      bindLong(6, entity.recordStart)
      bindBoolean(7, entity.deleted)
      bindLong(8, entity.lastModified)
    }
    // RecordEntity is in the listener lists of the view and item queries of every record type and
    // of loadAllEcgReports, so this notification reaches all of them.
    notifyQueries(-2041) { it("RecordEntity") }
  }

  /**
   * Updates the shared columns, but neither recordType nor orgId, so a record keeps the type and
   * organization set by insertRecord.
   */
  public fun updateRecord(
    patientId: UUID?,
    establishmentId: UUID?,
    responsibleId: UUID?,
    recordStart: Long,
    deleted: Boolean,
    lastModified: Long,
    id: UUID,
  ) {
    driver.execute(null, """
    |UPDATE RecordEntity SET patientId = ?, establishmentId = ?, responsibleId = ?, recordStart = ?, deleted = ?, lastModified = ?
    |WHERE id = ?
    """.trimMargin(), 7, UpdateRecordBinder(patientId, establishmentId, responsibleId, recordStart, deleted, lastModified, this, id))
    notifyQueries(-2042, UpdateRecordTables)
  }

  /**
   * Soft delete of a record. It changes only RecordEntity, not the type-specific row.
   */
  public fun updateDeleteStatusFromRecord(deleted: Boolean, lastModified: Long, id: UUID) {
    driver.execute(null, "UPDATE RecordEntity SET deleted = ?, lastModified = ? WHERE id = ?", 3,
        SynchronizableQueriesUpdateDeleteStatusFromRecord1(deleted, lastModified, this, id))
    notifyQueries(-2043, SynchronizableQueriesUpdateDeleteStatusFromRecord2)
  }

  /**
   * Decodes column 0 through recordTypeAdapter with !!; no row when the id is unknown.
   */
  public fun loadRecordType(id: UUID): Query<RecordType> = LoadRecordTypeQuery(id) {
    RecordEntityAdapter.recordTypeAdapter.decode(it.getLong(0)!!)
  }

  /**
   * Returns only the record's recordStart, mapped by RecordStartCursorMapper.
   */
  public fun loadRecordStart(id: UUID): Query<Long> = LoadRecordStartQuery(id, RecordStartCursorMapper)

  /**
   * Synchronization pairs limited to one organization and one record type; ouId becomes the
   * query's orgId, matched with IS.
   */
  public fun <T : Any> getRecordSyncList(ouId: UUID?, recordType: RecordType, mapper: (UUID, Long) -> T): Query<T> =
      GetRecordSyncListQuery(ouId, recordType) {
        mapper(RecordEntityAdapter.idAdapter.decode(it.getString(0)!!), it.getLong(1)!!)
      }

  // Anesthetic records

  public fun insertAnestheticRecord(entity: AnestheticRecordEntity) {
    // Holds only the type-specific columns; the shared ones go into RecordEntity through
    // insertRecord. The 24 bind indexes follow the column list: UUIDs become strings, enums and
    // Int counts become Long, crt and temperature become Double, and each nullable value binds
    // NULL without calling its adapter.
    driver.execute(null, """
    |INSERT INTO AnestheticRecordEntity (id, anesthesiaEnd, anestheticInductionMedication, asaClassification, auxiliary1Id, auxiliary2Id,
    |cardiacFrequency, crt, hoursInFasting, hydrationLevel, painScale, postAnestheticComments, postAnestheticMedication, preEvalDrugs,
    |preEvalExams, preanestheticMedication, procedureDescription, refCode, regionalBlock, respiratoryFrequency, state, surgeonId,
    |temperature, ventilation) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 24) {
      bindString(0, AnestheticRecordEntityAdapter.idAdapter.encode(entity.id))
      bindLong(1, entity.anesthesiaEnd)
      bindString(2, entity.anestheticInductionMedication)
      bindLong(3, entity.asaClassification?.let { AnestheticRecordEntityAdapter.asaClassificationAdapter.encode(it) })
      bindString(4, entity.auxiliary1Id?.let { AnestheticRecordEntityAdapter.auxiliary1IdAdapter.encode(it) })
      bindString(5, entity.auxiliary2Id?.let { AnestheticRecordEntityAdapter.auxiliary2IdAdapter.encode(it) })
      bindLong(6, entity.cardiacFrequency?.let { AnestheticRecordEntityAdapter.cardiacFrequencyAdapter.encode(it) })
      bindDouble(7, entity.crt?.let { AnestheticRecordEntityAdapter.crtAdapter.encode(it) })
      bindLong(8, entity.hoursInFasting?.let { AnestheticRecordEntityAdapter.hoursInFastingAdapter.encode(it) })
      bindLong(9, entity.hydrationLevel?.let { AnestheticRecordEntityAdapter.hydrationLevelAdapter.encode(it) })
      bindLong(10, entity.painScale?.let { AnestheticRecordEntityAdapter.painScaleAdapter.encode(it) })
      bindString(11, entity.postAnestheticComments)
      bindString(12, entity.postAnestheticMedication)
      bindString(13, entity.preEvalDrugs)
      bindString(14, entity.preEvalExams)
      bindString(15, entity.preanestheticMedication)
      bindString(16, entity.procedureDescription)
      bindString(17, entity.refCode)
      bindString(18, entity.regionalBlock)
      bindLong(19, entity.respiratoryFrequency?.let { AnestheticRecordEntityAdapter.respiratoryFrequencyAdapter.encode(it) })
      bindLong(20, entity.state?.let { AnestheticRecordEntityAdapter.stateAdapter.encode(it) })
      bindString(21, entity.surgeonId?.let { AnestheticRecordEntityAdapter.surgeonIdAdapter.encode(it) })
      bindDouble(22, entity.temperature?.let { AnestheticRecordEntityAdapter.temperatureAdapter.encode(it) })
      bindLong(23, entity.ventilation?.let { AnestheticRecordEntityAdapter.ventilationAdapter.encode(it) })
    }
    // Only AnestheticRecordEntity is notified. The view queries also listen on RecordEntity, which
    // insertRecord notifies.
    notifyQueries(-2051) { it("AnestheticRecordEntity") }
  }

  /**
   * Overwrites all 23 type-specific columns at once, nulls included; the id fills the 24th
   * placeholder.
   */
  public fun updateAnestheticRecord(
    anesthesiaEnd: Long?,
    anestheticInductionMedication: String?,
    asaClassification: ASA?,
    auxiliary1Id: UUID?,
    auxiliary2Id: UUID?,
    cardiacFrequency: Int?,
    crt: Float?,
    hoursInFasting: Int?,
    hydrationLevel: Hydration?,
    painScale: Pain?,
    postAnestheticComments: String?,
    postAnestheticMedication: String?,
    preEvalDrugs: String?,
    preEvalExams: String?,
    preanestheticMedication: String?,
    procedureDescription: String?,
    refCode: String?,
    regionalBlock: String?,
    respiratoryFrequency: Int?,
    state: PatientState?,
    surgeonId: UUID?,
    temperature: Float?,
    ventilation: Ventilation?,
    id: UUID,
  ) {
    driver.execute(null, """
    |UPDATE AnestheticRecordEntity SET anesthesiaEnd = ?, anestheticInductionMedication = ?, asaClassification = ?, auxiliary1Id = ?,
    |auxiliary2Id = ?, cardiacFrequency = ?, crt = ?, hoursInFasting = ?, hydrationLevel = ?, painScale = ?, postAnestheticComments = ?,
    |postAnestheticMedication = ?, preEvalDrugs = ?, preEvalExams = ?, preanestheticMedication = ?, procedureDescription = ?, refCode = ?,
    |regionalBlock = ?, respiratoryFrequency = ?, state = ?, surgeonId = ?, temperature = ?, ventilation = ? WHERE id = ?
    """.trimMargin(), 24, SynchronizableQueriesUpdateAnestheticRecord1(anesthesiaEnd, anestheticInductionMedication,
        asaClassification, auxiliary1Id, auxiliary2Id, cardiacFrequency, crt, hoursInFasting, hydrationLevel, painScale,
        postAnestheticComments, postAnestheticMedication, preEvalDrugs, preEvalExams, preanestheticMedication,
        procedureDescription, refCode, regionalBlock, respiratoryFrequency, state, surgeonId, temperature, ventilation, this, id))
    notifyQueries(-2052, SynchronizableQueriesUpdateAnestheticRecord2)
  }

  /**
   * Checks presence in AnestheticRecordEntity only; it says nothing about a RecordEntity row.
   */
  public fun anestheticRecordExists(id: UUID): Query<Long> = AnestheticRecordExistsQuery(id, AnestheticRecordExistsCursorMapper)

  /**
   * The single load uses AnestheticRecordViewRowMapper, while the id-list and organization loads
   * use LoadAllAnestheticRecordsCursorMapper. Both build an AnestheticRecordView through its
   * constructor reference.
   */
  public fun loadAnestheticRecord(id: UUID): Query<AnestheticRecordView> =
      LoadAnestheticRecordQuery(id, AnestheticRecordViewRowMapper(::AnestheticRecordView, this))

  public fun loadAnestheticRecords(id: Collection<UUID>): Query<AnestheticRecordView> =
      LoadAnestheticRecordsQuery(id, LoadAllAnestheticRecordsCursorMapper(::AnestheticRecordView, this))

  public fun loadAllAnestheticRecords(orgId: UUID?): Query<AnestheticRecordView> =
      LoadAllAnestheticRecordsQuery(orgId, LoadAllAnestheticRecordsCursorMapper(::AnestheticRecordView, this))

  /**
   * Returns the item rows of one organization, newest recordStart first, and listens on
   * AnestheticRecordEntity plus recordItemTables.
   */
  public fun listAllNonDeletedAnestheticRecords(recordOrgId: UUID?): Query<AnestheticRecordEntityItem> =
      ListAllNonDeletedAnestheticRecordsQuery(recordOrgId, AnestheticRecordItemRowMapper(::AnestheticRecordEntityItem, this))

  public fun loadAnestheticRecordItem(id: UUID): Query<AnestheticRecordEntityItem> =
      LoadAnestheticRecordItemQuery(id, AnestheticRecordItemRowMapper(::AnestheticRecordEntityItem, this))

  // NIBP records

  public fun insertNibpRecord(entity: NibpRecordEntity) {
    // Inserts the NIBP-specific row. The pressure results are text and presentedResult is a plain
    // Long, so only id uses an adapter.
    driver.execute(null, """
    |INSERT INTO NibpRecordEntity (id, refCode, drugsInCourse, comments, conclusion, systolicPressureResult, meanPressureResult,
    |diastolicPressureResult, presentedResult) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 9) {
      bindString(0, NibpRecordEntityAdapter.idAdapter.encode(entity.id))
      bindString(1, entity.refCode)
      bindString(2, entity.drugsInCourse)
      bindString(3, entity.comments)
      bindString(4, entity.conclusion)
      bindString(5, entity.systolicPressureResult)
      bindString(6, entity.meanPressureResult)
      bindString(7, entity.diastolicPressureResult)
      bindLong(8, entity.presentedResult)
    }
    notifyQueries(-2061) { it("NibpRecordEntity") }
  }

  /**
   * NibpRecordEntity has no lastModified or deleted column. The ones NibpRecordView carries change
   * through updateRecord or updateDeleteStatusFromRecord, not here.
   */
  public fun updateNibpRecord(
    refCode: String?,
    drugsInCourse: String?,
    comments: String?,
    conclusion: String?,
    systolicPressureResult: String?,
    meanPressureResult: String?,
    diastolicPressureResult: String?,
    presentedResult: Long?,
    id: UUID,
  ) {
    driver.execute(null, """
    |UPDATE NibpRecordEntity SET refCode = ?, drugsInCourse = ?, comments = ?, conclusion = ?, systolicPressureResult = ?,
    |meanPressureResult = ?, diastolicPressureResult = ?, presentedResult = ? WHERE id = ?
    """.trimMargin(), 9, UpdateNibpRecordBinder(refCode, drugsInCourse, comments, conclusion, systolicPressureResult,
        meanPressureResult, diastolicPressureResult, presentedResult, this, id))
    notifyQueries(-2062, UpdateNibpRecordTables)
  }

  /**
   * Checks presence in NibpRecordEntity only.
   */
  public fun nibpRecordExists(id: UUID): Query<Long> = NibpRecordExistsQuery(id, NibpRecordExistsCursorMapper)

  /**
   * NibpRecordViewCursorMapper reads the view by column index, so the view's column order must
   * match the order the mapper reads.
   */
  public fun loadNibpRecord(id: UUID): Query<NibpRecordView> = LoadNibpRecordQuery(id, NibpRecordViewCursorMapper(NibpRecordViewFactory, this))

  public fun loadNibpRecords(id: Collection<UUID>): Query<NibpRecordView> =
      LoadNibpRecordsQuery(id, NibpRecordViewCursorMapper(NibpRecordViewFactory, this))

  public fun loadAllNibpRecords(orgId: UUID?): Query<NibpRecordView> =
      LoadAllNibpRecordsQuery(orgId, NibpRecordViewCursorMapper(NibpRecordViewFactory, this))

  public fun listAllNonDeletedNibpRecords(recordOrgId: UUID?): Query<NibpRecordEntityItem> =
      ListAllNonDeletedNibpRecordsQuery(recordOrgId, AnestheticRecordItemRowMapper(::NibpRecordEntityItem, this))

  public fun loadNibpRecordItem(id: UUID): Query<NibpRecordEntityItem> =
      LoadNibpRecordItemQuery(id, AnestheticRecordItemRowMapper(::NibpRecordEntityItem, this))

  // ECG records and their reports

  public fun insertEcgRecord(entity: EcgRecordEntity) {
    // Inserts the ECG-specific row; requestorId is adapted only when present.
    driver.execute(null, "INSERT INTO EcgRecordEntity (id, refCode, drugs, comments, requestorId) VALUES (?, ?, ?, ?, ?)", 5) {
      bindString(0, EcgRecordEntityAdapter.idAdapter.encode(entity.id))
      bindString(1, entity.refCode)
      bindString(2, entity.drugs)
      bindString(3, entity.comments)
      bindString(4, entity.requestorId?.let { EcgRecordEntityAdapter.requestorIdAdapter.encode(it) })
    }
    notifyQueries(-2071) { it("EcgRecordEntity") }
  }

  /**
   * Changes the four ECG columns; the record's lastModified and deleted live in RecordEntity.
   */
  public fun updateEcgRecord(refCode: String?, drugs: String?, comments: String?, requestorId: UUID?, id: UUID) {
    driver.execute(null, "UPDATE EcgRecordEntity SET refCode = ?, drugs = ?, comments = ?, requestorId = ? WHERE id = ?", 5,
        UpdateEcgRecordBinder(refCode, drugs, comments, requestorId, this, id))
    notifyQueries(-2072, UpdateEcgRecordTables)
  }

  /**
   * Checks presence in EcgRecordEntity only.
   */
  public fun ecgRecordExists(id: UUID): Query<Long> = EcgRecordExistsQuery(id) { it.getLong(0)!! }

  /**
   * The single, id-list and organization loads all share LoadAllEcgRecordsCursorMapper with
   * LoadAllEcgRecordsMapper.
   */
  public fun loadEcgRecord(id: UUID): Query<EcgRecordView> = LoadEcgRecordQuery(id, LoadAllEcgRecordsCursorMapper(LoadAllEcgRecordsMapper, this))

  public fun loadEcgRecords(id: Collection<UUID>): Query<EcgRecordView> =
      LoadEcgRecordsQuery(id, LoadAllEcgRecordsCursorMapper(LoadAllEcgRecordsMapper, this))

  public fun loadAllEcgRecords(orgId: UUID?): Query<EcgRecordView> =
      LoadAllEcgRecordsQuery(orgId, LoadAllEcgRecordsCursorMapper(LoadAllEcgRecordsMapper, this))

  public fun listAllNonDeletedEcgRecords(recordOrgId: UUID?): Query<EcgRecordEntityItem> =
      ListAllNonDeletedEcgRecordsQuery(recordOrgId, AnestheticRecordItemRowMapper(::EcgRecordEntityItem, this))

  public fun loadEcgRecordItem(id: UUID): Query<EcgRecordEntityItem> =
      LoadEcgRecordItemQuery(id, AnestheticRecordItemRowMapper(::EcgRecordEntityItem, this))

  /**
   * Inserts a report of an exam. examId and analysis are required, and both are encoded through
   * adapters, analysis to text; cardiologistId binds NULL when absent.
   */
  public fun insertEcgReport(entity: EcgReportEntity) {
    driver.execute(null, """
    |INSERT INTO EcgReportEntity (id, examId, reportDate, cardiologistId, conclusion, comments, analysis, lastModified, deleted)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 9) {
      bindString(0, EcgReportEntityAdapter.idAdapter.encode(entity.id))
      bindString(1, EcgReportEntityAdapter.examIdAdapter.encode(entity.examId))
      bindLong(2, entity.reportDate)
      bindString(3, entity.cardiologistId?.let { EcgReportEntityAdapter.cardiologistIdAdapter.encode(it) })
      bindString(4, entity.conclusion)
      bindString(5, entity.comments)
      bindString(6, EcgReportEntityAdapter.analysisAdapter.encode(entity.analysis))
      bindLong(7, entity.lastModified)
      bindBoolean(8, entity.deleted)
    }
    notifyQueries(-2081) { it("EcgReportEntity") }
  }

  /**
   * Overwrites the report's fields. examId is not in the SET list, so a report stays attached to
   * its exam.
   */
  public fun updateEcgReport(
    report_date: Long,
    cardiologist_id: UUID?,
    conclusion: String?,
    comments: String?,
    analysis: EcgReportAnalysis,
    last_modified: Long,
    deleted: Boolean,
    id: UUID,
  ) {
    driver.execute(null, """
    |UPDATE EcgReportEntity SET reportDate = ?, cardiologistId = ?, conclusion = ?, comments = ?, analysis = ?, lastModified = ?,
    |deleted = ? WHERE id = ?
    """.trimMargin(), 8, UpdateEcgReportBinder(report_date, cardiologist_id, conclusion, comments, this, analysis,
        last_modified, deleted, id))
    notifyQueries(-2082, UpdateEcgReportTables)
  }

  /**
   * Soft delete of a report. loadEcgReportsFromExam then drops it, while loadEcgReport,
   * loadEcgReports and loadAllEcgReports still return it.
   */
  public fun updateDeleteStatusFromEcgReport(deleted: Boolean, lastModified: Long, id: UUID) {
    driver.execute(null, "UPDATE EcgReportEntity SET deleted = ?, lastModified = ? WHERE id = ?", 3,
        SynchronizableQueriesUpdateDeleteStatusFromEcgReport1(deleted, lastModified, this, id))
    notifyQueries(-2083, SynchronizableQueriesUpdateDeleteStatusFromEcgReport2)
  }

  public fun ecgReportExists(id: UUID): Query<Long> = EcgReportExistsQuery(id) { it.getLong(0)!! }

  public fun loadEcgReport(id: UUID): Query<EcgReportEntity> = LoadEcgReportQuery(id, EcgReportCursorMapper(EcgReportEntityFactory, this))

  public fun loadEcgReports(id: Collection<UUID>): Query<EcgReportEntity> =
      LoadEcgReportsQuery(id, EcgReportCursorMapper(EcgReportEntityFactory, this))

  /**
   * Returns the reports of one organization, found through their exam's RecordEntity row.
   */
  public fun loadAllEcgReports(orgId: UUID?): Query<EcgReportEntity> =
      LoadAllEcgReportsQuery(orgId, EcgReportCursorMapper(EcgReportEntityFactory, this))

  public fun loadEcgReportsFromExam(examId: UUID): Query<EcgReportEntity> =
      LoadEcgReportsFromExamQuery(examId, EcgReportCursorMapper(EcgReportEntityFactory, this))

  /**
   * A query that re-runs when any of its tables changes.
   */
  public abstract inner class SynchronizableQuery<out T : Any>(
    private val tables: Array<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    // Follows the same listener rule as RecordDataQuery: one listener per table named by the
    // query, removed from the same list.
    override fun addListener(listener: Query.Listener) {
      driver.addListener(*tables, listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener(*tables, listener = listener)
    }
  }

  public inner class OwnerExistsQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("OwnerEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT 1 FROM OwnerEntity WHERE id = ?", mapper, 1, OwnerExistsQueryExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class LoadOwnerQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("OwnerEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM OwnerEntity WHERE id = ?", mapper, 1, LoadOwnerQueryExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class LoadOwnersQuery<out T : Any>(public val id: Collection<UUID>, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("OwnerEntity"), mapper) {
    /**
     * The statement text is rebuilt from the collection size on each execution, and that size is
     * the bind count. The null identifier tells the driver not to cache the prepared statement.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM OwnerEntity WHERE id IN ${createArguments(id.size)}", mapper, id.size,
        LoadOwnersQueryExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class LoadAllOwnersQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("OwnerEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM OwnerEntity WHERE orgId IS ?", mapper, 1, LoadAllOwnersExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class ListAllNonDeletedOwnersQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("OwnerEntity"), mapper) {
    /**
     * deleted = 0 and ORDER BY name are both applied in SQL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM OwnerEntity WHERE orgId IS ? AND deleted = 0 ORDER BY name", mapper, 1,
        ListAllNonDeletedOwnersQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class GetOwnerSyncListQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("OwnerEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT id, lastModified FROM OwnerEntity WHERE orgId IS ?", mapper, 1,
        GetOwnerSyncListQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class PatientExistsQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("PatientEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT 1 FROM PatientEntity WHERE id = ?", mapper, 1, PatientExistsQueryExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class LoadPatientQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("PatientEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM PatientEntity WHERE id = ?", mapper, 1, LoadPatientQueryExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class LoadPatientsQuery<out T : Any>(public val id: Collection<UUID>, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("PatientEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM PatientEntity WHERE id IN ${createArguments(id.size)}", mapper, id.size,
        LoadPatientsQueryExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class LoadAllPatientsQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("PatientEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM PatientEntity WHERE orgId IS ?", mapper, 1, LoadAllPatientsExecuteBinder(this, this@SynchronizableQueries))
  }

  /**
   * Listens on four tables because PatientEntityItem draws on breed, species and owner rows as
   * well as patients.
   */
  public inner class ListAllNonDeletedPatientsQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("PatientEntity", "BreedEntity", "SpeciesEntity", "OwnerEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM PatientEntityItem WHERE orgId IS ? ORDER BY patientName", mapper, 1,
        ListAllNonDeletedPatientsQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class LoadPatientItemQuery<out T : Any>(public val patientId: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("PatientEntity", "BreedEntity", "SpeciesEntity", "OwnerEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM PatientEntityItem WHERE patientId = ?", mapper, 1,
        LoadPatientItemQueryExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class GetPatientSyncListQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("PatientEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT id, lastModified FROM PatientEntity WHERE orgId IS ?", mapper, 1,
        GetPatientSyncListQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class VeterinarianExistsQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("VeterinarianEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT 1 FROM VeterinarianEntity WHERE id = ?", mapper, 1,
        VeterinarianExistsQueryExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class LoadVeterinarianQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("VeterinarianEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM VeterinarianEntity WHERE id = ?", mapper, 1,
        LoadVeterinarianQueryExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class LoadVeterinariansQuery<out T : Any>(public val id: Collection<UUID>, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("VeterinarianEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM VeterinarianEntity WHERE id IN ${createArguments(id.size)}", mapper, id.size,
        LoadVeterinariansQueryExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class LoadAllVeterinariansQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("VeterinarianEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM VeterinarianEntity WHERE orgId IS ?", mapper, 1,
        LoadAllVeterinariansExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class ListAllNonDeletedVeterinariansQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("VeterinarianEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM VeterinarianEntity WHERE orgId IS ? AND deleted = 0 ORDER BY name", mapper, 1,
        ListAllNonDeletedVeterinariansQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class GetVeterinarianSyncListQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("VeterinarianEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT id, lastModified FROM VeterinarianEntity WHERE orgId IS ?", mapper, 1,
        GetVeterinarianSyncListQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class EstablishmentExistsQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EstablishmentEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT 1 FROM EstablishmentEntity WHERE id = ?", mapper, 1,
        EstablishmentExistsQueryExecuteLambda(this@SynchronizableQueries, this))
  }

  public inner class LoadEstablishmentQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EstablishmentEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM EstablishmentEntity WHERE id = ?", mapper, 1, LoadEstablishmentExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class LoadEstablishmentsQuery<out T : Any>(public val id: Collection<UUID>, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EstablishmentEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM EstablishmentEntity WHERE id IN ${createArguments(id.size)}", mapper, id.size,
        LoadEstablishmentsQueryExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class LoadAllEstablishmentsQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EstablishmentEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM EstablishmentEntity WHERE orgId IS ?", mapper, 1,
        LoadAllEstablishmentsExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class ListAllNonDeletedEstablishmentsQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EstablishmentEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM EstablishmentEntity WHERE orgId IS ? AND deleted = 0 ORDER BY name", mapper, 1,
        ListAllNonDeletedEstablishmentsQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class GetEstablishmentSyncListQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EstablishmentEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT id, lastModified FROM EstablishmentEntity WHERE orgId IS ?", mapper, 1,
        GetEstablishmentSyncListQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class LoadRecordTypeQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT recordType FROM RecordEntity WHERE id = ?", mapper, 1, LoadRecordTypeQueryExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class LoadRecordStartQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT recordStart FROM RecordEntity WHERE id = ?", mapper, 1,
        LoadRecordStartQueryExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class GetRecordSyncListQuery<out T : Any>(public val orgId: UUID?, public val recordType: RecordType, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("RecordEntity"), mapper) {
    /**
     * Two placeholders: the organization, compared with IS, and the record type, compared with =.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT id, lastModified FROM RecordEntity WHERE orgId IS ? AND recordType = ?", mapper, 2,
        GetRecordSyncListQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class AnestheticRecordExistsQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("AnestheticRecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT 1 FROM AnestheticRecordEntity WHERE id = ?", mapper, 1,
        AnestheticRecordExistsQueryExecuteLambda(this@SynchronizableQueries, this))
  }

  /**
   * Reads AnestheticRecordView and listens on both tables, so changes from insertRecord or
   * updateRecord re-run it.
   */
  public inner class LoadAnestheticRecordQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("AnestheticRecordEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM AnestheticRecordView WHERE id = ?", mapper, 1,
        LoadAnestheticRecordExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class LoadAnestheticRecordsQuery<out T : Any>(public val id: Collection<UUID>, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("AnestheticRecordEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM AnestheticRecordView WHERE id IN ${createArguments(id.size)}", mapper, id.size,
        LoadAnestheticRecordsExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class LoadAllAnestheticRecordsQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("AnestheticRecordEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM AnestheticRecordView WHERE orgId IS ?", mapper, 1,
        LoadAllAnestheticRecordsQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class ListAllNonDeletedAnestheticRecordsQuery<out T : Any>(public val recordOrgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("AnestheticRecordEntity", *recordItemTables), mapper) {
    /**
     * DESC puts the newest recordStart first.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM AnestheticRecordEntityItem WHERE recordOrgId IS ? ORDER BY recordStart DESC", mapper, 1,
        ListAllNonDeletedAnestheticRecordsQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class LoadAnestheticRecordItemQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("AnestheticRecordEntity", *recordItemTables), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM AnestheticRecordEntityItem WHERE id = ?", mapper, 1,
        LoadAnestheticRecordItemExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class NibpRecordExistsQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("NibpRecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT 1 FROM NibpRecordEntity WHERE id = ?", mapper, 1, NibpRecordExistsQueryExecuteBinder(this@SynchronizableQueries, this))
  }

  /**
   * NibpRecordView is re-read when NibpRecordEntity or RecordEntity changes.
   */
  public inner class LoadNibpRecordQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("NibpRecordEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM NibpRecordView WHERE id = ?", mapper, 1, LoadNibpRecordQueryExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class LoadNibpRecordsQuery<out T : Any>(public val id: Collection<UUID>, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("NibpRecordEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM NibpRecordView WHERE id IN ${createArguments(id.size)}", mapper, id.size,
        LoadNibpRecordsQueryExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class LoadAllNibpRecordsQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("NibpRecordEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM NibpRecordView WHERE orgId IS ?", mapper, 1, LoadAllNibpRecordsExecuteBinder(this, this@SynchronizableQueries))
  }

  /**
   * Uses the same listening set as the anesthetic items: the type table plus recordItemTables.
   */
  public inner class ListAllNonDeletedNibpRecordsQuery<out T : Any>(public val recordOrgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("NibpRecordEntity", *recordItemTables), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM NibpRecordEntityItem WHERE recordOrgId IS ? ORDER BY recordStart DESC", mapper, 1,
        ListAllNonDeletedNibpRecordsQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class LoadNibpRecordItemQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("NibpRecordEntity", *recordItemTables), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM NibpRecordEntityItem WHERE id = ?", mapper, 1,
        LoadNibpRecordItemQueryExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class EcgRecordExistsQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EcgRecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT 1 FROM EcgRecordEntity WHERE id = ?", mapper, 1, EcgRecordExistsQueryExecuteLambda(this@SynchronizableQueries, this))
  }

  public inner class LoadEcgRecordQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EcgRecordEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM EcgRecordView WHERE id = ?", mapper, 1, LoadEcgRecordExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class LoadEcgRecordsQuery<out T : Any>(public val id: Collection<UUID>, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EcgRecordEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM EcgRecordView WHERE id IN ${createArguments(id.size)}", mapper, id.size,
        LoadEcgRecordsExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class LoadAllEcgRecordsQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EcgRecordEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM EcgRecordView WHERE orgId IS ?", mapper, 1, LoadAllEcgRecordsExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class ListAllNonDeletedEcgRecordsQuery<out T : Any>(public val recordOrgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EcgRecordEntity", *recordItemTables), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM EcgRecordEntityItem WHERE recordOrgId IS ? ORDER BY recordStart DESC", mapper, 1,
        ListAllNonDeletedEcgRecordsQueryExecuteLambda(this, this@SynchronizableQueries))
  }

  public inner class LoadEcgRecordItemQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EcgRecordEntity", *recordItemTables), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM EcgRecordEntityItem WHERE id = ?", mapper, 1, LoadEcgRecordItemExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class EcgReportExistsQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EcgReportEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT 1 FROM EcgReportEntity WHERE id = ?", mapper, 1, EcgReportExistsQueryExecuteLambda(this@SynchronizableQueries, this))
  }

  public inner class LoadEcgReportQuery<out T : Any>(public val id: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EcgReportEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM EcgReportEntity WHERE id = ?", mapper, 1, LoadEcgReportExecuteBinder(this@SynchronizableQueries, this))
  }

  public inner class LoadEcgReportsQuery<out T : Any>(public val id: Collection<UUID>, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EcgReportEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM EcgReportEntity WHERE id IN ${createArguments(id.size)}", mapper, id.size,
        LoadEcgReportsExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class LoadAllEcgReportsQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EcgReportEntity", "RecordEntity"), mapper) {
    /**
     * A report is matched to an organization by joining report.examId to record.id. A report whose
     * exam has no RecordEntity row never appears here, and RecordEntity is listened on for that
     * reason.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT report.* FROM EcgReportEntity AS report JOIN RecordEntity AS record ON record.id = report.examId WHERE record.orgId IS ?
    """.trimMargin(), mapper, 1, LoadAllEcgReportsExecuteBinder(this, this@SynchronizableQueries))
  }

  public inner class LoadEcgReportsFromExamQuery<out T : Any>(public val examId: UUID, mapper: (SqlCursor) -> T) :
      SynchronizableQuery<T>(arrayOf("EcgReportEntity"), mapper) {
    /**
     * Returns only the non-deleted reports of the exam.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM EcgReportEntity WHERE examId = ? AND deleted = 0", mapper, 1,
        LoadEcgReportsFromExamExecuteBinder(this@SynchronizableQueries, this))
  }
}
