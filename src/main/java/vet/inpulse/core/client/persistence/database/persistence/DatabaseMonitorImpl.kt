/*
 * Defines the database schema for the monitor data and the object that exposes its four query
 * groups over one SqlDriver. DatabaseMonitorImpl takes the driver plus one column adapter per
 * adapted table, and gives each query group the driver and only the adapters its tables need. It
 * also inherits transaction support from TransacterImpl on that same driver. The nested Schema
 * object reports version 13 and builds a fresh database in create. migrate upgrades an existing
 * database, splitting the work at AfterVersion callbacks and handing each span to
 * migrateInternal's chain of version-guarded steps.
 */
package vet.inpulse.core.client.persistence.database.persistence

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.reflect.KClass
import vet.inpulse.core.client.persistence.database.AnestheticRecordEntity
import vet.inpulse.core.client.persistence.database.BreedEntity
import vet.inpulse.core.client.persistence.database.DatabaseMonitor
import vet.inpulse.core.client.persistence.database.DbVersion
import vet.inpulse.core.client.persistence.database.DrugClassificationEntity
import vet.inpulse.core.client.persistence.database.DrugCombinationEntity
import vet.inpulse.core.client.persistence.database.DrugEntity
import vet.inpulse.core.client.persistence.database.DrugInfusionEntity
import vet.inpulse.core.client.persistence.database.EcgRecordEntity
import vet.inpulse.core.client.persistence.database.EcgReportEntity
import vet.inpulse.core.client.persistence.database.EstablishmentEntity
import vet.inpulse.core.client.persistence.database.GeneralQueries
import vet.inpulse.core.client.persistence.database.MonitorEventEntity
import vet.inpulse.core.client.persistence.database.NibpRecordEntity
import vet.inpulse.core.client.persistence.database.NibpResultEntity
import vet.inpulse.core.client.persistence.database.OrgConfigurationEntity
import vet.inpulse.core.client.persistence.database.Organization
import vet.inpulse.core.client.persistence.database.OrganizationUser
import vet.inpulse.core.client.persistence.database.OwnerEntity
import vet.inpulse.core.client.persistence.database.PatientEntity
import vet.inpulse.core.client.persistence.database.RecordDataHeaderEntity
import vet.inpulse.core.client.persistence.database.RecordDataQueries
import vet.inpulse.core.client.persistence.database.RecordEntity
import vet.inpulse.core.client.persistence.database.SpeciesEntity
import vet.inpulse.core.client.persistence.database.StaticDataQueries
import vet.inpulse.core.client.persistence.database.StreamDataHeaderEntity
import vet.inpulse.core.client.persistence.database.SynchronizableQueries
import vet.inpulse.core.client.persistence.database.VeterinarianEntity

/**
 * Every constructor parameter except driver is a column adapter for the table its type names. The
 * adapters are not kept as fields; they are only forwarded to the query groups below. TempEntity,
 * HrvEntity, PpgPulseEntity and Spo2Entity get no adapter at all. The same driver backs
 * TransacterImpl and every query group, so transactions opened through this object and the
 * statements of all four groups go through one driver.
 */
internal class DatabaseMonitorImpl(
    driver: SqlDriver,
    AnestheticRecordEntityAdapter: AnestheticRecordEntity.Adapter,
    BreedEntityAdapter: BreedEntity.Adapter,
    DbVersionAdapter: DbVersion.Adapter,
    DrugClassificationEntityAdapter: DrugClassificationEntity.Adapter,
    DrugCombinationEntityAdapter: DrugCombinationEntity.Adapter,
    DrugEntityAdapter: DrugEntity.Adapter,
    DrugInfusionEntityAdapter: DrugInfusionEntity.Adapter,
    EcgRecordEntityAdapter: EcgRecordEntity.Adapter,
    EcgReportEntityAdapter: EcgReportEntity.Adapter,
    EstablishmentEntityAdapter: EstablishmentEntity.Adapter,
    MonitorEventEntityAdapter: MonitorEventEntity.Adapter,
    NibpRecordEntityAdapter: NibpRecordEntity.Adapter,
    NibpResultEntityAdapter: NibpResultEntity.Adapter,
    OrgConfigurationEntityAdapter: OrgConfigurationEntity.Adapter,
    OrganizationAdapter: Organization.Adapter,
    OrganizationUserAdapter: OrganizationUser.Adapter,
    OwnerEntityAdapter: OwnerEntity.Adapter,
    PatientEntityAdapter: PatientEntity.Adapter,
    RecordDataHeaderEntityAdapter: RecordDataHeaderEntity.Adapter,
    RecordEntityAdapter: RecordEntity.Adapter,
    SpeciesEntityAdapter: SpeciesEntity.Adapter,
    StreamDataHeaderEntityAdapter: StreamDataHeaderEntity.Adapter,
    VeterinarianEntityAdapter: VeterinarianEntity.Adapter,
) : TransacterImpl(driver), DatabaseMonitor {
  /**
   * Built once at construction with the adapters for the organization, configuration, patient,
   * veterinarian, establishment and record tables. RecordEntityAdapter is also passed to
   * recordDataQueries and synchronizableQueries, so a change to how record columns are mapped
   * affects all three groups.
   */
  override val generalQueries: GeneralQueries = GeneralQueries(driver, 
      OrganizationUserAdapter = OrganizationUserAdapter,
      OrganizationAdapter = OrganizationAdapter,
      OrgConfigurationEntityAdapter = OrgConfigurationEntityAdapter,
      PatientEntityAdapter = PatientEntityAdapter,
      VeterinarianEntityAdapter = VeterinarianEntityAdapter,
      EstablishmentEntityAdapter = EstablishmentEntityAdapter,
      RecordEntityAdapter = RecordEntityAdapter)

  /**
   * Receives the adapters for MonitorEventEntity, NibpResultEntity, DrugInfusionEntity,
   * RecordDataHeaderEntity and StreamDataHeaderEntity, plus the shared RecordEntityAdapter.
   */
  override val recordDataQueries: RecordDataQueries = RecordDataQueries(driver, 
      MonitorEventEntityAdapter = MonitorEventEntityAdapter,
      NibpResultEntityAdapter = NibpResultEntityAdapter,
      DrugInfusionEntityAdapter = DrugInfusionEntityAdapter,
      RecordDataHeaderEntityAdapter = RecordDataHeaderEntityAdapter,
      RecordEntityAdapter = RecordEntityAdapter,
      StreamDataHeaderEntityAdapter = StreamDataHeaderEntityAdapter)

  /**
   * Receives only the adapters for SpeciesEntity, BreedEntity, the three drug tables and
   * DbVersion. No other group is given any of these adapters, so the column mapping for these
   * tables is set in this one place.
   */
  override val staticDataQueries: StaticDataQueries = StaticDataQueries(driver, 
      SpeciesEntityAdapter = SpeciesEntityAdapter,
      BreedEntityAdapter = BreedEntityAdapter,
      DrugEntityAdapter = DrugEntityAdapter,
      DrugClassificationEntityAdapter = DrugClassificationEntityAdapter,
      DrugCombinationEntityAdapter = DrugCombinationEntityAdapter,
      DbVersionAdapter = DbVersionAdapter)

  /**
   * Receives the adapters for the tables that either carry lastModified and deleted columns or
   * share their id with RecordEntity. The EstablishmentEntity, PatientEntity and
   * VeterinarianEntity adapters are shared with generalQueries.
   */
  override val synchronizableQueries: SynchronizableQueries = SynchronizableQueries(driver,
      EstablishmentEntityAdapter = EstablishmentEntityAdapter,
      PatientEntityAdapter = PatientEntityAdapter,
      OwnerEntityAdapter = OwnerEntityAdapter,
      VeterinarianEntityAdapter = VeterinarianEntityAdapter,
      RecordEntityAdapter = RecordEntityAdapter,
      AnestheticRecordEntityAdapter = AnestheticRecordEntityAdapter,
      NibpRecordEntityAdapter = NibpRecordEntityAdapter,
      EcgRecordEntityAdapter = EcgRecordEntityAdapter,
      EcgReportEntityAdapter = EcgReportEntityAdapter)

  /**
   * Both create and migrate finish synchronously and return QueryResult.Unit, which is why the
   * type parameter is QueryResult.Value<Unit>. create writes the latest layout in one pass, while
   * upgraded databases reach it through the steps in migrateInternal. A schema change therefore
   * has to be made in both places and paired with a version increase. Otherwise fresh and upgraded
   * databases end up with different tables or views.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // migrateInternal's last step is guarded by oldVersion <= 12 && newVersion > 12, so migrating
    // up to 13 runs every step. Raising this value to 14 without adding a step guarded by 13 would
    // report databases as upgraded while leaving their layout as it was at 13.
    override val version: Long
      get() = 13

    // Each statement goes through driver.execute with no statement identifier and zero bound
    // parameters, since the DDL has no placeholders. Tables come first and views last, with each
    // view created after the tables and views it reads. A referencing table may come before the
    // table it references, as OrganizationUser does before Organization. SQLite resolves
    // foreign-key targets when rows are written, not when the table is created.
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // The composite primary key allows each user–organization pair only once. Deleting or
      // renaming an Organization id cascades here when foreign keys are enforced.
      driver.execute(null, """
          |CREATE TABLE OrganizationUser (
          |    userAccountId TEXT NOT NULL,
          |    organizationId TEXT NOT NULL,
          |    PRIMARY KEY (userAccountId, organizationId),
          |    FOREIGN KEY (organizationId) REFERENCES Organization (id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // OrganizationUser, OrgConfigurationEntity, EstablishmentEntity, PatientEntity,
      // VeterinarianEntity and RecordEntity reference these ids with cascading deletes and
      // updates. OwnerEntity's orgId has no such constraint.
      driver.execute(null, """CREATE TABLE Organization (
          |    id TEXT PRIMARY KEY NOT NULL
          |)""".trimMargin(), 0)
      // The pair (organizationId, configuration) is unique, so writing a second value for the same
      // setting needs a replace or an update. organizationId is nullable, and SQLite treats NULLs
      // in a composite primary key as distinct, so rows with a null organizationId do not collide
      // with each other.
      driver.execute(null, """
          |CREATE TABLE OrgConfigurationEntity (
          |    organizationId TEXT,
          |    configuration TEXT NOT NULL,
          |    value TEXT,
          |    PRIMARY KEY (organizationId, configuration),
          |    FOREIGN KEY (organizationId) REFERENCES Organization (id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // Integer ids here are referenced by BreedEntity.speciesId and PatientEntity.speciesId. The
      // active flag defaults to 1 for rows inserted without it.
      driver.execute(null, """
          |CREATE TABLE SpeciesEntity (
          |    id INTEGER PRIMARY KEY NOT NULL,
          |    pt TEXT NOT NULL DEFAULT "",
          |    en TEXT NOT NULL DEFAULT "",
          |    es TEXT NOT NULL DEFAULT "",
          |    active INTEGER NOT NULL DEFAULT 1
          |)
          """.trimMargin(), 0)
      // Holds one row per versionType. migrateInternal writes the 'DRUG', 'BREED' and 'SPECIES'
      // rows with INSERT OR REPLACE, which overwrites an existing row with the same key instead of
      // failing.
      driver.execute(null, """
          |CREATE TABLE DbVersion (
          |    versionType TEXT PRIMARY KEY NOT NULL,
          |    version INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Deleting a species cascades to its breeds. Because PatientEntity.breedId also cascades on
      // delete, patients of those breeds are removed as well when foreign keys are enforced.
      driver.execute(null, """
          |CREATE TABLE BreedEntity (
          |    id INTEGER PRIMARY KEY NOT NULL,
          |    speciesId INTEGER NOT NULL,
          |    pt TEXT NOT NULL DEFAULT "",
          |    en TEXT NOT NULL DEFAULT "",
          |    es TEXT NOT NULL DEFAULT "",
          |    rawVariants TEXT NOT NULL DEFAULT "",
          |    active INTEGER NOT NULL DEFAULT 1,
          |    FOREIGN KEY (speciesId) REFERENCES SpeciesEntity (id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // Unlike the species and breed tables, pt is nullable with no default. classification is
      // plain text with no foreign key to DrugClassificationEntity, so the database does not check
      // it against that table.
      driver.execute(null, """
          |CREATE TABLE DrugEntity (
          |    id INTEGER PRIMARY KEY NOT NULL,
          |    pt TEXT,
          |    variantsPt TEXT DEFAULT "",
          |    en TEXT DEFAULT "",
          |    variantsEn TEXT DEFAULT "",
          |    es TEXT DEFAULT "",
          |    variantsEs TEXT DEFAULT "",
          |    active INTEGER NOT NULL DEFAULT 1,
          |    classification TEXT NOT NULL DEFAULT "",
          |    suggestedDosageUnit TEXT NOT NULL DEFAULT ""
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE DrugClassificationEntity (
          |    id INTEGER PRIMARY KEY NOT NULL,
          |    pt TEXT DEFAULT "",
          |    en TEXT DEFAULT "",
          |    es TEXT DEFAULT ""
          |)
          """.trimMargin(), 0)
      // drugIds is a single text column rather than a join table, so the database does not check a
      // combination's drugs against DrugEntity.
      driver.execute(null, """
          |CREATE TABLE DrugCombinationEntity (
          |    id INTEGER PRIMARY KEY NOT NULL,
          |    drugIds TEXT NOT NULL DEFAULT "",
          |    name TEXT
          |)
          """.trimMargin(), 0)
      // Deleting the organization removes establishments by cascade. Deleting an establishment
      // only sets RecordEntity.establishmentId to NULL, so its records stay.
      driver.execute(null, """
          |CREATE TABLE EstablishmentEntity (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    name TEXT NOT NULL,
          |    address TEXT,
          |    cnpj TEXT,
          |    legalName TEXT,
          |    phone TEXT,
          |    orgId TEXT,
          |    lastModified INTEGER NOT NULL DEFAULT 0,
          |    deleted INTEGER NOT NULL DEFAULT 0,
          |    logoUrl TEXT,
          |    FOREIGN KEY (orgId) REFERENCES Organization (id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // orgId carries no foreign key, so owners are not removed when their organization is
      // deleted, unlike patients. Deleting an owner cascades to every PatientEntity row whose
      // ownerId points at it.
      driver.execute(null, """
          |CREATE TABLE OwnerEntity (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    name TEXT NOT NULL,
          |    gender INTEGER,
          |    refId TEXT,
          |    phoneNumber TEXT,
          |    email TEXT,
          |    address TEXT,
          |    orgId TEXT,
          |    lastModified INTEGER NOT NULL DEFAULT 0,
          |    deleted INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      // The legacy ownerName column is kept next to ownerId, and PatientEntityItem exposes both.
      // All four foreign keys cascade on delete, so removing the referenced breed, species,
      // organization or owner deletes the patient row itself. RecordEntity rows then lose their
      // patientId through SET NULL.
      driver.execute(null, """
          |CREATE TABLE PatientEntity (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    name TEXT NOT NULL,
          |    ownerName TEXT,  --- deprecated (previous app versions still need this)
          |    gender INTEGER,
          |    speciesId INTEGER,
          |    breedId INTEGER,
          |    birthDate INTEGER,
          |    weight REAL,
          |    orgId TEXT,
          |    lastModified INTEGER NOT NULL DEFAULT 0,
          |    deleted INTEGER NOT NULL DEFAULT 0,
          |    customSpecies TEXT,
          |    customBreed TEXT,
          |    ownerId TEXT DEFAULT NULL,
          |    FOREIGN KEY (breedId) REFERENCES BreedEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |    FOREIGN KEY (speciesId) REFERENCES SpeciesEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |    FOREIGN KEY (orgId) REFERENCES Organization (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |    FOREIGN KEY (ownerId) REFERENCES OwnerEntity (id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // Veterinarians are referenced from RecordEntity.responsibleId and from the surgeon,
      // auxiliary, requestor and cardiologist columns of the detail tables. All of these use ON
      // DELETE SET NULL, so removing a veterinarian keeps those rows and only clears the
      // reference.
      driver.execute(null, """
          |CREATE TABLE VeterinarianEntity (
          |    id TEXT PRIMARY KEY NOT NULL,
          |	name TEXT NOT NULL,
          |	crmv TEXT,
          |	email TEXT,
          |	phone TEXT,
          |	orgId TEXT,
          |	lastModified INTEGER NOT NULL DEFAULT 0,
          |	deleted INTEGER NOT NULL DEFAULT 0,
          |	signatureUrl TEXT,
          |	FOREIGN KEY (orgId) REFERENCES Organization (id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // Each detail table reuses this id as its own primary key. The establishment, patient and
      // veterinarian links are cleared on delete, so the record survives their removal. The orgId
      // link cascades instead: deleting the organization deletes the record, and that in turn
      // cascades to its detail rows and per-record data.
      driver.execute(null, """
          |CREATE TABLE RecordEntity (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    recordType INTEGER NOT NULL,
          |    patientId TEXT,
          |    establishmentId TEXT,
          |    responsibleId TEXT,
          |    orgId TEXT,
          |    recordStart INTEGER NOT NULL,
          |    deleted INTEGER NOT NULL DEFAULT 0,
          |    lastModified INTEGER NOT NULL DEFAULT 0,
          |    FOREIGN KEY (establishmentId) REFERENCES EstablishmentEntity (id) ON DELETE SET NULL ON UPDATE CASCADE,
          |    FOREIGN KEY (patientId) REFERENCES PatientEntity (id) ON DELETE SET NULL ON UPDATE CASCADE,
          |    FOREIGN KEY (responsibleId) REFERENCES VeterinarianEntity (id) ON DELETE SET NULL ON UPDATE CASCADE,
          |    FOREIGN KEY (orgId) REFERENCES Organization (id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // The id is both the primary key and a foreign key to RecordEntity, so a record has at most
      // one such row, and the row disappears when the record is deleted. Patient, establishment
      // and start time are stored on RecordEntity, not here.
      driver.execute(null, """
          |CREATE TABLE AnestheticRecordEntity (
          |    id TEXT PRIMARY KEY NOT NULL REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |    anesthesiaEnd INTEGER,
          |	anestheticInductionMedication TEXT,
          |	asaClassification INTEGER,
          |	auxiliary1Id TEXT,
          |	auxiliary2Id TEXT,
          |	cardiacFrequency INTEGER,
          |	crt REAL,
          |	hoursInFasting INTEGER,
          |	hydrationLevel INTEGER,
          |	painScale INTEGER,
          |	postAnestheticComments TEXT,
          |	postAnestheticMedication TEXT,
          |	preEvalDrugs TEXT,
          |	preEvalExams TEXT,
          |	preanestheticMedication TEXT,
          |	procedureDescription TEXT,
          |	refCode TEXT,
          |	regionalBlock TEXT,
          |	respiratoryFrequency INTEGER,
          |	state INTEGER,
          |	surgeonId TEXT,
          |	temperature REAL,
          |	ventilation INTEGER,
          |	FOREIGN KEY (auxiliary1Id) REFERENCES VeterinarianEntity (id) ON DELETE SET NULL ON UPDATE CASCADE,
          |	FOREIGN KEY (auxiliary2Id) REFERENCES VeterinarianEntity (id) ON DELETE SET NULL ON UPDATE CASCADE,
          |	FOREIGN KEY (surgeonId) REFERENCES VeterinarianEntity (id) ON DELETE SET NULL ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // Follows the same one-to-one pattern as AnestheticRecordEntity. The pressure result columns
      // here are text, while NibpResultEntity stores individual readings as integers.
      driver.execute(null, """
          |CREATE TABLE NibpRecordEntity (
          |    id TEXT PRIMARY KEY NOT NULL REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |    refCode TEXT,
          |    drugsInCourse TEXT,
          |    comments TEXT,
          |    conclusion TEXT,
          |    systolicPressureResult TEXT,
          |    meanPressureResult TEXT,
          |    diastolicPressureResult TEXT,
          |    presentedResult INTEGER
          |)
          """.trimMargin(), 0)
      // Follows the same one-to-one pattern on id. requestorId is cleared, not cascaded, when the
      // referenced veterinarian is deleted.
      driver.execute(null, """
          |CREATE TABLE EcgRecordEntity (
          |    id TEXT PRIMARY KEY NOT NULL REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |    refCode TEXT,
          |    drugs TEXT,
          |    comments TEXT,
          |	requestorId TEXT,
          |	FOREIGN KEY (requestorId) REFERENCES VeterinarianEntity (id) ON DELETE SET NULL ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // Reports hang off EcgRecordEntity rather than RecordEntity and have their own id, so an
      // exam can have several reports. Deleting the exam row, or the RecordEntity row above it,
      // removes them through a two-level cascade.
      driver.execute(null, """
          |CREATE TABLE EcgReportEntity (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    examId TEXT NOT NULL,
          |    reportDate INTEGER NOT NULL,
          |    cardiologistId TEXT,
          |    conclusion TEXT,
          |    comments TEXT,
          |    analysis TEXT NOT NULL,
          |    lastModified INTEGER NOT NULL DEFAULT 0,
          |    deleted INTEGER NOT NULL DEFAULT 0,
          |    FOREIGN KEY (examId) REFERENCES EcgRecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |    FOREIGN KEY (cardiologistId) REFERENCES VeterinarianEntity (id) ON DELETE SET NULL ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // Events have their own id as key, so two events with the same recordId and timestamp can
      // coexist, unlike in the time-series tables that follow.
      driver.execute(null, """
          |CREATE TABLE MonitorEventEntity (
          |    id TEXT PRIMARY KEY NOT NULL,
          |	eventDescription TEXT,
          |	timestamp INTEGER NOT NULL,
          |	eventType INTEGER,
          |	recordId TEXT NOT NULL,
          |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // Keyed by (timestamp, recordId), so a record has one sample per timestamp. A plain INSERT
      // of a second sample for the same instant of the same record fails on the key.
      driver.execute(null, """
          |CREATE TABLE TempEntity (
          |	recordId TEXT NOT NULL,
          |    timestamp INTEGER NOT NULL,
          |	value1 REAL NOT NULL,
          |	value2 REAL NOT NULL,
          |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |	PRIMARY KEY (timestamp, recordId)
          |)
          """.trimMargin(), 0)
      // Keyed like TempEntity. The index columns default to -1 and deleted defaults to 0; step 2
      // gave exactly these values to copied rows, because it supplied only the key and value
      // columns. pulsePerMinute stays NULL unless it is set.
      driver.execute(null, """
          |CREATE TABLE NibpResultEntity (
          |    recordId TEXT NOT NULL,
          |	systolicValue INTEGER NOT NULL,
          |	meanValue INTEGER NOT NULL,
          |	diastolicValue INTEGER NOT NULL,
          |	timestamp INTEGER NOT NULL,
          |    systolicIndex INTEGER NOT NULL DEFAULT -1,
          |    meanIndex INTEGER NOT NULL DEFAULT -1,
          |    diastolicIndex INTEGER NOT NULL DEFAULT -1,
          |    leftTrimIndex INTEGER NOT NULL DEFAULT -1,
          |    rightTrimIndex INTEGER NOT NULL DEFAULT -1,
          |    calculatedSystolicIndex INTEGER NOT NULL DEFAULT -1,
          |    calculatedMeanIndex INTEGER NOT NULL DEFAULT -1,
          |    calculatedDiastolicIndex INTEGER NOT NULL DEFAULT -1,
          |    deleted INTEGER NOT NULL DEFAULT 0,
          |    pulsePerMinute INTEGER DEFAULT NULL,
          |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |	PRIMARY KEY (timestamp, recordId)
          |)
          """.trimMargin(), 0)
      // The key order here is (recordId, timestamp), the reverse of TempEntity, Spo2Entity and
      // NibpResultEntity. Uniqueness is the same, but the key's index is ordered by record first.
      driver.execute(null, """
          |CREATE TABLE HrvEntity (
          |    recordId TEXT NOT NULL,
          |	timestamp INTEGER NOT NULL,
          |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |	PRIMARY KEY (recordId, timestamp)
          |)
          """.trimMargin(), 0)
      // Same key as HrvEntity; only the timestamp is stored for each record.
      driver.execute(null, """
          |CREATE TABLE PpgPulseEntity (
          |    recordId TEXT NOT NULL,
          |	timestamp INTEGER NOT NULL,
          |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |	PRIMARY KEY (recordId, timestamp)
          |)
          """.trimMargin(), 0)
      // Keyed like TempEntity, with a single value per record per timestamp.
      driver.execute(null, """
          |CREATE TABLE Spo2Entity (
          |	recordId TEXT NOT NULL,
          |    timestamp INTEGER NOT NULL,
          |	value REAL NOT NULL,
          |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |	PRIMARY KEY (timestamp, recordId)
          |)
          """.trimMargin(), 0)
      // Infusions have their own id, so a record can hold many infusions, even several of the same
      // drug. Deleting the drug's catalog row cascades here and removes those infusions.
      // dosageUnit is the last column, which matches the position step 4's ALTER gives it on
      // upgraded databases; that matters for any SELECT *.
      driver.execute(null, """
          |CREATE TABLE DrugInfusionEntity (
          |    id TEXT NOT NULL PRIMARY KEY,
          |	recordId TEXT NOT NULL,
          |	amount REAL NOT NULL,
          |	constituentUnit INTEGER, -- legacy
          |	continuous INTEGER NOT NULL DEFAULT 0,
          |	diluentUnit INTEGER, -- legacy
          |	drugId INTEGER NOT NULL,
          |	finalTime INTEGER,
          |	initialTime INTEGER NOT NULL,
          |	timeUnit INTEGER,
          |	dosageUnit TEXT,
          |	FOREIGN KEY (drugId) REFERENCES DrugEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // Holds one header per (record, recordDataType) pair, each with its own lastModified value.
      driver.execute(null, """
          |CREATE TABLE RecordDataHeaderEntity (
          |    recordId TEXT NOT NULL,
          |	recordDataType INTEGER NOT NULL,
          |	lastModified INTEGER NOT NULL DEFAULT 0,
          |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |	PRIMARY KEY (recordId, recordDataType)
          |)
          """.trimMargin(), 0)
      // The key includes streamType, so the same streamId may appear under two types for one
      // record. lastModified and serverLastModified both start at 0 and are compared in
      // RecordEntityItem.
      driver.execute(null, """
          |CREATE TABLE StreamDataHeaderEntity (
          |    recordId TEXT NOT NULL,
          |    streamType INTEGER NOT NULL,
          |    streamId TEXT NOT NULL,
          |    size INTEGER NOT NULL,
          |    lastModified INTEGER NOT NULL DEFAULT 0,
          |    serverLastModified INTEGER NOT NULL DEFAULT 0,
          |    FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
          |    PRIMARY KEY (recordId, streamId, streamType)
          |)
          """.trimMargin(), 0)
      // Joins each non-deleted patient with its breed, species and owner. The LEFT JOINs keep
      // patients whose breedId, speciesId or ownerId is NULL or matches no row, with NULL in the
      // joined columns. ownerName comes from OwnerEntity, and the legacy PatientEntity.ownerName
      // is exposed separately as ownerNameFromPatient, so both are available when no owner row
      // exists.
      driver.execute(null,
          """CREATE VIEW PatientEntityItem AS
            |SELECT
            |p.id AS patientId,
            |p.name AS patientName,
            |owner.name AS ownerName,
            |p.ownerName AS ownerNameFromPatient,
            |p.orgId,
            |p.speciesId,
            |p.breedId,
            |p.customSpecies,
            |p.customBreed,
            |breed.pt AS breedPt,
            |breed.en AS breedEn,
            |breed.es AS breedEs,
            |breed.rawVariants AS breedVariants,
            |species.pt AS speciesPt,
            |species.en AS speciesEn,
            |species.es AS speciesEs
            |FROM PatientEntity AS p
            |LEFT JOIN BreedEntity AS breed ON p.breedId = breed.id
            |LEFT JOIN SpeciesEntity AS species ON p.speciesId = species.id
            |LEFT JOIN OwnerEntity AS owner ON p.ownerId = owner.id
            |WHERE p.deleted = 0""".trimMargin(), 0)
      // Gives one row per non-deleted record, joined to its patient item, with stream headers
      // folded by GROUP BY record.id. For headers with (lastModified, serverLastModified) of (10,
      // 7) and (5, 5): streamMaxDiff is 3, streamMinDiff 0, streamMinLocal 5 and streamMinServer
      // 5. With no headers, all four are NULL. A deleted patient is absent from PatientEntityItem,
      // so its records still appear but with NULL patient columns.
      driver.execute(null,
          """CREATE VIEW RecordEntityItem AS
            |SELECT record.id, record.recordType, record.recordStart, record.establishmentId, record.orgId AS recordOrgId,
            |patientItem.*,
            |MAX(h.lastModified - h.serverLastModified) AS streamMaxDiff,
            |MIN(h.lastModified - h.serverLastModified) AS streamMinDiff,
            |MIN(h.lastModified) AS streamMinLocal,
            |MIN(h.serverLastModified) AS streamMinServer
            |FROM RecordEntity AS record
            |LEFT JOIN PatientEntityItem AS patientItem USING (patientId)
            |LEFT JOIN StreamDataHeaderEntity AS h ON record.id = h.recordId
            |WHERE record.deleted = 0
            |GROUP BY record.id""".trimMargin(), 0)
      // SELECT * with USING (id) returns id only once, followed by the remaining columns of both
      // tables. Only ids present in both tables appear, and deleted records are not filtered out.
      driver.execute(null, """CREATE VIEW AnestheticRecordView AS
          |SELECT * FROM AnestheticRecordEntity
          |JOIN RecordEntity USING (id)""".trimMargin(), 0)
      // Takes refCode from the detail row plus every RecordEntityItem column. The inner join drops
      // detail rows whose record is deleted, because RecordEntityItem excludes those records.
      driver.execute(null, """CREATE VIEW AnestheticRecordEntityItem AS
          |SELECT anestheticRec.refCode, recItem.* FROM AnestheticRecordEntity AS anestheticRec
          |JOIN RecordEntityItem AS recItem USING (id)""".trimMargin(), 0)
      // Same view pair as for anesthetic records, built over NibpRecordEntity.
      driver.execute(null, """CREATE VIEW NibpRecordView AS
          |SELECT * FROM NibpRecordEntity
          |JOIN RecordEntity USING (id)""".trimMargin(), 0)
      driver.execute(null, """CREATE VIEW NibpRecordEntityItem AS
          |SELECT nibpRec.refCode, recItem.* FROM NibpRecordEntity AS nibpRec
          |JOIN RecordEntityItem AS recItem USING (id)""".trimMargin(), 0)
      // Same view pair again, built over EcgRecordEntity.
      driver.execute(null, """CREATE VIEW EcgRecordView AS
          |SELECT * FROM EcgRecordEntity
          |JOIN RecordEntity USING (id)""".trimMargin(), 0)
      driver.execute(null, """CREATE VIEW EcgRecordEntityItem AS
          |SELECT ecgRec.refCode, recItem.* FROM EcgRecordEntity AS ecgRec
          |JOIN RecordEntityItem AS recItem USING (id)""".trimMargin(), 0)
      // Adds the owning record's orgId to each stream header. The inner join leaves out headers
      // with no RecordEntity row, but headers of deleted records are kept.
      driver.execute(null,
          """CREATE VIEW StreamDataHeaderView AS
            |SELECT StreamDataHeaderEntity.*, RecordEntity.orgId  FROM StreamDataHeaderEntity
            |JOIN RecordEntity ON RecordEntity.id=StreamDataHeaderEntity.recordId""".trimMargin(), 0)
      return QueryResult.Unit
    }

    // Applies, in ascending order, every step k with oldVersion <= k and newVersion > k, so each
    // step's target k + 1 lies in (oldVersion, newVersion]. From 4 to 6 only steps 4 and 5 run,
    // and with oldVersion >= newVersion nothing runs. Each step assumes the layout left by the
    // earlier ones, so the order must be kept. A new step needs its own guard on the version it
    // upgrades from.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // Step 1 to 2: a plain column add, so existing establishments get a NULL logoUrl.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, "ALTER TABLE EstablishmentEntity ADD COLUMN logoUrl TEXT", 0)
      }
      // Step 2 to 3 moves the shared record fields out of AnestheticRecordEntity into the new
      // RecordEntity. It then rebuilds the per-record tables so their recordId references
      // RecordEntity. SQLite cannot add a foreign key to an existing table, so each table is
      // created under a _new name, filled, dropped and renamed.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, "ALTER TABLE VeterinarianEntity ADD COLUMN signatureUrl TEXT", 0)
        // RecordEntity must exist and be filled before AnestheticRecordEntity is rebuilt further
        // down, since the old anesthetic rows are the only source for the records copied next.
        driver.execute(null, """
            |CREATE TABLE RecordEntity (
            |    id TEXT PRIMARY KEY NOT NULL,
            |    recordType INTEGER NOT NULL,
            |    patientId TEXT,
            |    establishmentId TEXT,
            |    responsibleId TEXT,
            |    orgId TEXT,
            |    recordStart INTEGER NOT NULL,
            |    deleted INTEGER NOT NULL DEFAULT 0,
            |    lastModified INTEGER NOT NULL DEFAULT 0,
            |    FOREIGN KEY (establishmentId) REFERENCES EstablishmentEntity (id) ON DELETE SET NULL ON UPDATE CASCADE,
            |    FOREIGN KEY (patientId) REFERENCES PatientEntity (id) ON DELETE SET NULL ON UPDATE CASCADE,
            |    FOREIGN KEY (responsibleId) REFERENCES VeterinarianEntity (id) ON DELETE SET NULL ON UPDATE CASCADE,
            |    FOREIGN KEY (orgId) REFERENCES Organization (id) ON DELETE CASCADE ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
        // Copies one RecordEntity row per existing anesthetic row, with recordType fixed at 1 and
        // recordStart taken from anesthesiaStart. This reads columns of the pre-step anesthetic
        // layout, which the rebuilt table no longer has.
        driver.execute(null, """
            |INSERT INTO RecordEntity (id, recordType, patientId, establishmentId, responsibleId, orgId, recordStart, deleted, lastModified)
            |SELECT id, 1, patientId, establishmentId, responsibleId, orgId, anesthesiaStart, deleted, lastModified
            |FROM AnestheticRecordEntity
            """.trimMargin(), 0)
        // The same create, copy, drop and rename sequence repeats for the next five tables.
        driver.execute(null, """
            |CREATE TABLE HrvEntity_new (
            |    recordId TEXT NOT NULL,
            |	timestamp INTEGER NOT NULL,
            |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
            |	PRIMARY KEY (recordId, timestamp)
            |)
            """.trimMargin(), 0)
        // SELECT * copies by column position, so the old table must have the same number and order
        // of columns as the _new one. Otherwise the insert fails or puts values into the wrong
        // columns.
        driver.execute(null, "INSERT INTO HrvEntity_new SELECT * FROM HrvEntity", 0)
        // Dropping the old table frees its name so the rename can give the rebuilt table the name
        // that queries use.
        driver.execute(null, "DROP TABLE HrvEntity", 0)
        driver.execute(null, "ALTER TABLE HrvEntity_new RENAME TO HrvEntity", 0)
        driver.execute(null, """
            |CREATE TABLE MonitorEventEntity_new (
            |    id TEXT PRIMARY KEY NOT NULL,
            |	eventDescription TEXT,
            |	timestamp INTEGER NOT NULL,
            |	eventType INTEGER,
            |	recordId TEXT NOT NULL,
            |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, "INSERT INTO MonitorEventEntity_new SELECT * FROM MonitorEventEntity", 0)
        driver.execute(null, "DROP TABLE MonitorEventEntity", 0)
        driver.execute(null, "ALTER TABLE MonitorEventEntity_new RENAME TO MonitorEventEntity", 0)
        driver.execute(null, """
            |CREATE TABLE TempEntity_new (
            |	recordId TEXT NOT NULL,
            |    timestamp INTEGER NOT NULL,
            |	value1 REAL NOT NULL,
            |	value2 REAL NOT NULL,
            |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
            |	PRIMARY KEY (timestamp, recordId)
            |)
            """.trimMargin(), 0)
        driver.execute(null, "INSERT INTO TempEntity_new SELECT * FROM TempEntity", 0)
        driver.execute(null, "DROP TABLE TempEntity", 0)
        driver.execute(null, "ALTER TABLE TempEntity_new RENAME TO TempEntity", 0)
        driver.execute(null, """
            |CREATE TABLE PpgPulseEntity_new (
            |    recordId TEXT NOT NULL,
            |	timestamp INTEGER NOT NULL,
            |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
            |	PRIMARY KEY (recordId, timestamp)
            |)
            """.trimMargin(), 0)
        driver.execute(null, "INSERT INTO PpgPulseEntity_new SELECT * FROM PpgPulseEntity", 0)
        driver.execute(null, "DROP TABLE PpgPulseEntity", 0)
        driver.execute(null, "ALTER TABLE PpgPulseEntity_new RENAME TO PpgPulseEntity", 0)
        driver.execute(null, """
            |CREATE TABLE Spo2Entity_new (
            |	recordId TEXT NOT NULL,
            |    timestamp INTEGER NOT NULL,
            |	value REAL NOT NULL,
            |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
            |	PRIMARY KEY (timestamp, recordId)
            |)
            """.trimMargin(), 0)
        driver.execute(null, "INSERT INTO Spo2Entity_new SELECT * FROM Spo2Entity", 0)
        driver.execute(null, "DROP TABLE Spo2Entity", 0)
        driver.execute(null, "ALTER TABLE Spo2Entity_new RENAME TO Spo2Entity", 0)
        // This rebuild has no dosageUnit column; step 4 adds it later.
        driver.execute(null, """
            |CREATE TABLE DrugInfusionEntity_new (
            |    id TEXT NOT NULL PRIMARY KEY,
            |	recordId TEXT NOT NULL,
            |	amount REAL NOT NULL,
            |	constituentUnit INTEGER,
            |	continuous INTEGER NOT NULL DEFAULT 0,
            |	diluentUnit INTEGER,
            |	drugId INTEGER NOT NULL,
            |	finalTime INTEGER,
            |	initialTime INTEGER NOT NULL,
            |	timeUnit INTEGER,
            |	FOREIGN KEY (drugId) REFERENCES DrugEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
            |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, "INSERT INTO DrugInfusionEntity_new SELECT * FROM DrugInfusionEntity", 0)
        driver.execute(null, "DROP TABLE DrugInfusionEntity", 0)
        driver.execute(null, "ALTER TABLE DrugInfusionEntity_new RENAME TO DrugInfusionEntity", 0)
        driver.execute(null, """
            |CREATE TABLE RecordDataHeaderEntity_new (
            |    recordId TEXT NOT NULL,
            |	recordDataType INTEGER NOT NULL,
            |	lastModified INTEGER NOT NULL DEFAULT 0,
            |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
            |	PRIMARY KEY (recordId, recordDataType)
            |)
            """.trimMargin(), 0)
        driver.execute(null, "INSERT INTO RecordDataHeaderEntity_new SELECT * FROM RecordDataHeaderEntity", 0)
        driver.execute(null, "DROP TABLE RecordDataHeaderEntity", 0)
        driver.execute(null, "ALTER TABLE RecordDataHeaderEntity_new RENAME TO RecordDataHeaderEntity", 0)
        // NibpResultEntity is rebuilt the other way round: the rows are saved to a backup first,
        // then the new table takes the original name directly. This is possible because its copy
        // lists columns explicitly.
        driver.execute(null, "CREATE TABLE NibpResultEntity_backup AS SELECT * FROM NibpResultEntity", 0)
        driver.execute(null, "DROP TABLE NibpResultEntity", 0)
        driver.execute(null, """
            |CREATE TABLE NibpResultEntity (
            |    recordId TEXT NOT NULL,
            |	systolicValue INTEGER NOT NULL,
            |	meanValue INTEGER NOT NULL,
            |	diastolicValue INTEGER NOT NULL,
            |	timestamp INTEGER NOT NULL,
            |    systolicIndex INTEGER NOT NULL DEFAULT -1,
            |    meanIndex INTEGER NOT NULL DEFAULT -1,
            |    diastolicIndex INTEGER NOT NULL DEFAULT -1,
            |    leftTrimIndex INTEGER NOT NULL DEFAULT -1,
            |    rightTrimIndex INTEGER NOT NULL DEFAULT -1,
            |    calculatedSystolicIndex INTEGER NOT NULL DEFAULT -1,
            |    calculatedMeanIndex INTEGER NOT NULL DEFAULT -1,
            |    calculatedDiastolicIndex INTEGER NOT NULL DEFAULT -1,
            |    deleted INTEGER NOT NULL DEFAULT 0,
            |	FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
            |	PRIMARY KEY (timestamp, recordId)
            |)
            """.trimMargin(), 0)
        // Only the key and the three values are copied; every index column gets -1 and deleted
        // gets 0 from the defaults. Two backup rows with the same (timestamp, recordId) would make
        // this insert fail on the new primary key.
        driver.execute(null, """
            |INSERT INTO NibpResultEntity (recordId, systolicValue, meanValue, diastolicValue, timestamp)
            |SELECT recordId, systolicValue, meanValue, diastolicValue, timestamp FROM NibpResultEntity_backup
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE NibpResultEntity_backup", 0)
        // This rebuild must come after the RecordEntity copy above, because the columns moved to
        // RecordEntity are not in the new layout.
        driver.execute(null, "CREATE TABLE AnestheticRecordEntity_backup AS SELECT * FROM AnestheticRecordEntity", 0)
        driver.execute(null, "DROP TABLE AnestheticRecordEntity", 0)
        driver.execute(null, """
            |CREATE TABLE AnestheticRecordEntity (
            |    id TEXT PRIMARY KEY NOT NULL REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
            |    anesthesiaEnd INTEGER,
            |	anestheticInductionMedication TEXT,
            |	asaClassification INTEGER,
            |	auxiliary1Id TEXT,
            |	auxiliary2Id TEXT,
            |	cardiacFrequency INTEGER,
            |	crt REAL,
            |	hoursInFasting INTEGER,
            |	hydrationLevel INTEGER,
            |	painScale INTEGER,
            |	postAnestheticComments TEXT,
            |	postAnestheticMedication TEXT,
            |	preEvalDrugs TEXT,
            |	preEvalExams TEXT,
            |	preanestheticMedication TEXT,
            |	procedureDescription TEXT,
            |	refCode TEXT,
            |	regionalBlock TEXT,
            |	respiratoryFrequency INTEGER,
            |	state INTEGER,
            |	surgeonId TEXT,
            |	temperature REAL,
            |	ventilation INTEGER,
            |	FOREIGN KEY (auxiliary1Id) REFERENCES VeterinarianEntity (id) ON DELETE SET NULL ON UPDATE CASCADE,
            |	FOREIGN KEY (auxiliary2Id) REFERENCES VeterinarianEntity (id) ON DELETE SET NULL ON UPDATE CASCADE,
            |	FOREIGN KEY (surgeonId) REFERENCES VeterinarianEntity (id) ON DELETE SET NULL ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
        // Columns are named on both sides, so only the columns kept in the new layout are copied.
        // The columns already moved to RecordEntity are discarded along with the backup.
        driver.execute(null, """
            |INSERT INTO AnestheticRecordEntity (id,anesthesiaEnd,anestheticInductionMedication,asaClassification, auxiliary1Id,
            |auxiliary2Id, cardiacFrequency, crt, hoursInFasting, hydrationLevel, painScale, postAnestheticComments, postAnestheticMedication,
            |preEvalDrugs, preEvalExams, preanestheticMedication, procedureDescription, refCode, regionalBlock, respiratoryFrequency,
            |state, surgeonId, temperature, ventilation) SELECT id,anesthesiaEnd,anestheticInductionMedication,asaClassification, auxiliary1Id,
            |auxiliary2Id, cardiacFrequency, crt, hoursInFasting, hydrationLevel, painScale, postAnestheticComments, postAnestheticMedication,
            |preEvalDrugs, preEvalExams, preanestheticMedication, procedureDescription, refCode, regionalBlock, respiratoryFrequency,
            |state, surgeonId, temperature, ventilation FROM AnestheticRecordEntity_backup
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE AnestheticRecordEntity_backup", 0)
        // NibpRecordEntity is created empty here; nothing is copied into it during the upgrade.
        driver.execute(null, """
            |CREATE TABLE NibpRecordEntity (
            |    id TEXT PRIMARY KEY NOT NULL REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
            |    refCode TEXT,
            |    drugsInCourse TEXT,
            |    comments TEXT,
            |    conclusion TEXT,
            |    systolicPressureResult TEXT,
            |    meanPressureResult TEXT,
            |    diastolicPressureResult TEXT,
            |    presentedResult INTEGER
            |)
            """.trimMargin(), 0)
        // IF EXISTS lets this run whether or not an earlier PatientEntityItem exists. This version
        // joins breeds only and is replaced again in steps 5, 9 and 12.
        driver.execute(null, "DROP VIEW IF EXISTS PatientEntityItem", 0)
        driver.execute(null,
            """CREATE VIEW PatientEntityItem AS
              |SELECT
              |p.id AS patientId, p.name AS patientName, p.ownerName, p.orgId, p.speciesId, p.breedId,
              |breed.pt AS breedPt, breed.en AS breedEn
              |FROM PatientEntity AS p
              |LEFT JOIN BreedEntity AS breed ON p.breedId = breed.id
              |WHERE deleted = 0""".trimMargin(), 0)
        // Created without a prior drop or IF NOT EXISTS, so the step requires that no
        // RecordEntityItem exists yet. It reads the PatientEntityItem created just above, and
        // steps 10 and 12 replace it.
        driver.execute(null,
            """CREATE VIEW RecordEntityItem AS
              |SELECT record.id, record.recordStart, record.establishmentId, record.orgId AS recordOrgId, patientItem.*
              |FROM RecordEntity AS record
              |LEFT JOIN PatientEntityItem AS patientItem USING (patientId)
              |WHERE record.deleted = 0""".trimMargin(), 0)
        // AnestheticRecordView and NibpRecordView join each detail row to its RecordEntity row by
        // id.
        driver.execute(null, "CREATE VIEW AnestheticRecordView AS SELECT * FROM AnestheticRecordEntity JOIN RecordEntity USING (id)", 0)
        driver.execute(null, "DROP VIEW IF EXISTS AnestheticRecordEntityItem", 0)
        driver.execute(null, """CREATE VIEW AnestheticRecordEntityItem AS
            |SELECT anestheticRec.refCode, recItem.* FROM AnestheticRecordEntity AS anestheticRec
            |JOIN RecordEntityItem AS recItem USING (id)""".trimMargin(), 0)
        driver.execute(null, "CREATE VIEW NibpRecordView AS SELECT * FROM NibpRecordEntity JOIN RecordEntity USING (id)", 0)
        driver.execute(null, """CREATE VIEW NibpRecordEntityItem AS
            |SELECT nibpRec.refCode, recItem.* FROM NibpRecordEntity AS nibpRec
            |JOIN RecordEntityItem AS recItem USING (id)""".trimMargin(), 0)
        // Stream headers first appear here, with the same layout create uses. RecordEntityItem
        // starts aggregating them only from step 10.
        driver.execute(null,
            """CREATE TABLE StreamDataHeaderEntity (
              |    recordId TEXT NOT NULL,
              |    streamType INTEGER NOT NULL,
              |    streamId TEXT NOT NULL,
              |    size INTEGER NOT NULL,
              |    lastModified INTEGER NOT NULL DEFAULT 0,
              |    serverLastModified INTEGER NOT NULL DEFAULT 0,
              |    FOREIGN KEY (recordId) REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
              |    PRIMARY KEY (recordId, streamId, streamType)
              |)""".trimMargin(), 0)
        driver.execute(null,
            """CREATE VIEW StreamDataHeaderView AS
              |SELECT StreamDataHeaderEntity.*, RecordEntity.orgId  FROM StreamDataHeaderEntity
              |JOIN RecordEntity ON RecordEntity.id=StreamDataHeaderEntity.recordId""".trimMargin(), 0)
      }
      // Step 3 to 4: existing readings get a NULL pulsePerMinute.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, "ALTER TABLE NibpResultEntity ADD COLUMN pulsePerMinute INTEGER DEFAULT NULL", 0)
      }
      // Step 4 to 5 prefixes stored crmv values and widens the drug catalog. It also adds the drug
      // classification, drug combination and organization configuration tables, and resets the
      // DRUG row in DbVersion.
      if (oldVersion <= 4 && newVersion > 4) {
        // Prefixes 'CRMV: ' to non-empty values that lack it: '1234' becomes 'CRMV: 1234', while
        // 'CRMV: 1234' and NULL are left alone. LIKE in SQLite ignores ASCII case, so 'crmv:1' is
        // left alone too. Rerunning the update changes nothing.
        driver.execute(null,
            """UPDATE VeterinarianEntity SET crmv = 'CRMV: ' || crmv WHERE crmv NOT NULL AND crmv != '' AND crmv NOT LIKE 'CRMV:%'""".trimMargin(), 0)
        // SQLite's ALTER TABLE adds one column per statement, hence the separate statements.
        // Existing drugs receive each column's default.
        driver.execute(null, """
            |ALTER TABLE DrugEntity ADD COLUMN variantsPt TEXT DEFAULT ""
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE DrugEntity ADD COLUMN en TEXT DEFAULT ""
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE DrugEntity ADD COLUMN variantsEn TEXT DEFAULT ""
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE DrugEntity ADD COLUMN es TEXT DEFAULT ""
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE DrugEntity ADD COLUMN variantsEs TEXT DEFAULT ""
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE DrugEntity ADD COLUMN active INTEGER NOT NULL DEFAULT 1
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE DrugEntity ADD COLUMN classification TEXT NOT NULL DEFAULT ""
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE DrugEntity ADD COLUMN suggestedDosageUnit TEXT NOT NULL DEFAULT ""
            """.trimMargin(), 0)
        // Existing infusions get a NULL dosageUnit; their legacy unit columns keep their old
        // values.
        driver.execute(null, """
            |ALTER TABLE DrugInfusionEntity ADD COLUMN dosageUnit TEXT
            """.trimMargin(), 0)
        // IF NOT EXISTS makes this a no-op if the table is already present. The two CREATE TABLE
        // statements after it have no such guard, so they require their tables to be absent.
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS DrugClassificationEntity (
            |    id INTEGER PRIMARY KEY NOT NULL,
            |    pt TEXT DEFAULT "",
            |    en TEXT DEFAULT "",
            |    es TEXT DEFAULT ""
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE DrugCombinationEntity (
            |    id INTEGER PRIMARY KEY NOT NULL,
            |    drugIds TEXT NOT NULL DEFAULT "",
            |    name TEXT
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE OrgConfigurationEntity (
            |    organizationId TEXT,
            |    configuration TEXT NOT NULL,
            |    value TEXT,
            |    PRIMARY KEY (organizationId, configuration),
            |    FOREIGN KEY (organizationId) REFERENCES Organization (id) ON DELETE CASCADE ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
        // Writes version 0 for 'DRUG', replacing any existing row for that key. Later steps reset
        // 'BREED' and 'SPECIES' the same way.
        driver.execute(null, "INSERT OR REPLACE INTO DbVersion VALUES('DRUG', 0)", 0)
      }
      // Step 5 to 6 widens BreedEntity, rebuilds PatientEntityItem to expose the new breed
      // columns, and resets the BREED version.
      if (oldVersion <= 5 && newVersion > 5) {
        driver.execute(null, """
            |ALTER TABLE BreedEntity ADD COLUMN es TEXT NOT NULL DEFAULT ""
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE BreedEntity ADD COLUMN rawVariants TEXT NOT NULL DEFAULT ""
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE BreedEntity ADD COLUMN active INTEGER NOT NULL DEFAULT 1
            """.trimMargin(), 0)
        driver.execute(null, "DROP VIEW IF EXISTS PatientEntityItem", 0)
        // The breed.active = 1 condition sits in WHERE after a LEFT JOIN. Patients with no
        // matching breed have a NULL breed.active, so they are omitted by this version, as are
        // patients of inactive breeds. Step 9 removes the condition.
        driver.execute(null,
            """CREATE VIEW PatientEntityItem AS
              |SELECT
              |p.id AS patientId, p.name AS patientName, p.ownerName, p.orgId, p.speciesId, p.breedId,
              |breed.pt AS breedPt, breed.en AS breedEn, breed.es AS breedEs, breed.rawVariants AS breedVariants
              |FROM PatientEntity AS p
              |LEFT JOIN BreedEntity AS breed ON p.breedId = breed.id
              |WHERE deleted = 0 AND breed.active = 1""".trimMargin(), 0)
        driver.execute(null, "INSERT OR REPLACE INTO DbVersion VALUES('BREED', 0)", 0)
      }
      // Step 6 to 7: existing species receive the default for es, and the SPECIES version is
      // reset.
      if (oldVersion <= 6 && newVersion > 6) {
        driver.execute(null, """
            |ALTER TABLE SpeciesEntity ADD COLUMN es TEXT NOT NULL DEFAULT ""
            """.trimMargin(), 0)
        driver.execute(null, "INSERT OR REPLACE INTO DbVersion VALUES('SPECIES', 0)", 0)
      }
      // Steps 7 to 8 and 8 to 9 change no tables and only rewrite DbVersion rows. An upgrade
      // spanning both writes SPECIES twice, ending at 0 either way.
      if (oldVersion <= 7 && newVersion > 7) {
        driver.execute(null, "INSERT OR REPLACE INTO DbVersion VALUES('SPECIES', 0)", 0)
        driver.execute(null, "INSERT OR REPLACE INTO DbVersion VALUES('BREED', 0)", 0)
      }
      if (oldVersion <= 8 && newVersion > 8) {
        driver.execute(null, "INSERT OR REPLACE INTO DbVersion VALUES('SPECIES', 0)", 0)
      }
      // Step 9 to 10 adds the species active flag and the customSpecies and customBreed columns.
      // It rebuilds PatientEntityItem with species columns and without the active-breed filter.
      if (oldVersion <= 9 && newVersion > 9) {
        driver.execute(null, """
            |ALTER TABLE SpeciesEntity ADD COLUMN active INTEGER NOT NULL DEFAULT 1
            """.trimMargin(), 0)
        driver.execute(null, """ALTER TABLE PatientEntity ADD COLUMN customSpecies TEXT""".trimMargin(), 0)
        driver.execute(null, """ALTER TABLE PatientEntity ADD COLUMN customBreed TEXT""".trimMargin(), 0)
        // There is no IF EXISTS here, so the view must exist. It does on any database created by
        // create or passed through step 2.
        driver.execute(null, """DROP VIEW PatientEntityItem""".trimMargin(), 0)
        driver.execute(null, """
            |CREATE VIEW PatientEntityItem AS
            |SELECT
            |p.id AS patientId,
            |p.name AS patientName,
            |p.ownerName,
            |p.orgId,
            |p.speciesId,
            |p.breedId,
            |p.customSpecies,
            |p.customBreed,
            |breed.pt AS breedPt,
            |breed.en AS breedEn,
            |breed.es AS breedEs,
            |breed.rawVariants AS breedVariants,
            |species.pt AS speciesPt,
            |species.en AS speciesEn,
            |species.es AS speciesEs
            |FROM PatientEntity AS p
            |LEFT JOIN BreedEntity AS breed ON p.breedId = breed.id
            |LEFT JOIN SpeciesEntity AS species ON p.speciesId = species.id
            |WHERE deleted = 0
            """.trimMargin(), 0)
      }
      // Step 10 to 11 gives RecordEntityItem the stream header aggregates through a LEFT JOIN and
      // GROUP BY record.id, still without recordType.
      if (oldVersion <= 10 && newVersion > 10) {
        driver.execute(null, """DROP VIEW RecordEntityItem""".trimMargin(), 0)
        driver.execute(null,
            """CREATE VIEW RecordEntityItem AS
              |SELECT record.id, record.recordStart, record.establishmentId, record.orgId AS recordOrgId,
              |patientItem.*,
              |MAX(h.lastModified - h.serverLastModified) AS streamMaxDiff,
              |MIN(h.lastModified - h.serverLastModified) AS streamMinDiff,
              |MIN(h.lastModified) AS streamMinLocal,
              |MIN(h.serverLastModified) AS streamMinServer
              |FROM RecordEntity AS record
              |LEFT JOIN PatientEntityItem AS patientItem USING (patientId)
              |LEFT JOIN StreamDataHeaderEntity AS h ON record.id = h.recordId
              |WHERE record.deleted = 0
              |GROUP BY record.id""".trimMargin(), 0)
      }
      // Step 11 to 12 adds the ECG tables and views and moves owner names from PatientEntity into
      // OwnerEntity. The IF NOT EXISTS guards let the step run even when some of these objects are
      // already present.
      if (oldVersion <= 11 && newVersion > 11) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS EcgRecordEntity (
            |    id TEXT PRIMARY KEY NOT NULL REFERENCES RecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
            |    refCode TEXT,
            |    drugs TEXT,
            |    comments TEXT,
            |	requestorId TEXT,
            |	FOREIGN KEY (requestorId) REFERENCES VeterinarianEntity (id) ON DELETE SET NULL ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
        // These views are built on RecordEntityItem as left by step 10. Step 12 recreates
        // EcgRecordEntityItem once RecordEntityItem changes.
        driver.execute(null, "CREATE VIEW IF NOT EXISTS EcgRecordView AS SELECT * FROM EcgRecordEntity JOIN RecordEntity USING (id)", 0)
        driver.execute(null, """CREATE VIEW IF NOT EXISTS EcgRecordEntityItem AS
            |SELECT ecgRec.refCode, recItem.* FROM EcgRecordEntity AS ecgRec
            |JOIN RecordEntityItem AS recItem USING (id)""".trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS EcgReportEntity (
            |    id TEXT PRIMARY KEY NOT NULL,
            |    examId TEXT NOT NULL,
            |    reportDate INTEGER NOT NULL,
            |    cardiologistId TEXT,
            |    conclusion TEXT,
            |    comments TEXT,
            |    analysis TEXT NOT NULL,
            |    lastModified INTEGER NOT NULL DEFAULT 0,
            |    deleted INTEGER NOT NULL DEFAULT 0,
            |    FOREIGN KEY (examId) REFERENCES EcgRecordEntity (id) ON DELETE CASCADE ON UPDATE CASCADE,
            |    FOREIGN KEY (cardiologistId) REFERENCES VeterinarianEntity (id) ON DELETE SET NULL ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS OwnerEntity (
            |    id TEXT PRIMARY KEY NOT NULL,
            |    name TEXT NOT NULL,
            |    gender INTEGER,
            |    refId TEXT,
            |    phoneNumber TEXT,
            |    email TEXT,
            |    address TEXT,
            |    orgId TEXT,
            |    lastModified INTEGER NOT NULL DEFAULT 0,
            |    deleted INTEGER NOT NULL DEFAULT 0
            |)
            """.trimMargin(), 0)
        // Creates one owner per non-deleted patient with a non-empty ownerName, reusing the
        // patient's id as the owner id and copying its orgId. Patients with a NULL ownerName are
        // skipped too, because NULL != '' is not true in SQL. OR IGNORE skips ids that already
        // exist as owners instead of aborting the step.
        driver.execute(null, """INSERT OR IGNORE INTO OwnerEntity (id, name, orgId) SELECT id, ownerName, orgId FROM PatientEntity WHERE deleted=0 AND ownerName != ''""".trimMargin(), 0)
        // The new column starts as NULL for every patient. It is added after the owner rows exist
        // so the update below can point at them.
        driver.execute(null, """ALTER TABLE PatientEntity ADD COLUMN ownerId TEXT DEFAULT NULL REFERENCES OwnerEntity (id) ON DELETE CASCADE ON UPDATE CASCADE""".trimMargin(), 0)
        // The WHERE clause repeats the insert's filter, so exactly the patients considered above
        // are linked. Example: a live patient 'p1' with an ownerName gets owner 'p1' and ownerId
        // 'p1', while a deleted patient keeps ownerId NULL.
        driver.execute(null, """UPDATE PatientEntity SET ownerId = id WHERE deleted=0 AND ownerName != ''""".trimMargin(), 0)
      }
      // Step 12 to 13 recreates the view chain: PatientEntityItem now reads owner names from
      // OwnerEntity, and RecordEntityItem carries recordType. The three *EntityItem views select
      // recItem.*, so they are dropped and recreated after RecordEntityItem. This gives them the
      // same column lists as create.
      if (oldVersion <= 12 && newVersion > 12) {
        driver.execute(null, "DROP VIEW IF EXISTS PatientEntityItem", 0)
        driver.execute(null,
            """CREATE VIEW PatientEntityItem AS
              |SELECT
              |p.id AS patientId,
              |p.name AS patientName,
              |owner.name AS ownerName,
              |p.ownerName AS ownerNameFromPatient,
              |p.orgId,
              |p.speciesId,
              |p.breedId,
              |p.customSpecies,
              |p.customBreed,
              |breed.pt AS breedPt,
              |breed.en AS breedEn,
              |breed.es AS breedEs,
              |breed.rawVariants AS breedVariants,
              |species.pt AS speciesPt,
              |species.en AS speciesEn,
              |species.es AS speciesEs
              |FROM PatientEntity AS p
              |LEFT JOIN BreedEntity AS breed ON p.breedId = breed.id
              |LEFT JOIN SpeciesEntity AS species ON p.speciesId = species.id
              |LEFT JOIN OwnerEntity AS owner ON p.ownerId = owner.id
              |WHERE p.deleted = 0""".trimMargin(), 0)
        // Recreated after PatientEntityItem, whose patientItem.* columns it takes, including
        // ownerName and ownerNameFromPatient.
        driver.execute(null, "DROP VIEW IF EXISTS RecordEntityItem", 0)
        driver.execute(null,
            """CREATE VIEW RecordEntityItem AS
              |SELECT record.id, record.recordType, record.recordStart, record.establishmentId, record.orgId AS recordOrgId,
              |patientItem.*,
              |MAX(h.lastModified - h.serverLastModified) AS streamMaxDiff,
              |MIN(h.lastModified - h.serverLastModified) AS streamMinDiff,
              |MIN(h.lastModified) AS streamMinLocal,
              |MIN(h.serverLastModified) AS streamMinServer
              |FROM RecordEntity AS record
              |LEFT JOIN PatientEntityItem AS patientItem USING (patientId)
              |LEFT JOIN StreamDataHeaderEntity AS h ON record.id = h.recordId
              |WHERE record.deleted = 0
              |GROUP BY record.id""".trimMargin(), 0)
        driver.execute(null, "DROP VIEW IF EXISTS AnestheticRecordEntityItem", 0)
        driver.execute(null, """CREATE VIEW AnestheticRecordEntityItem AS
            |SELECT anestheticRec.refCode, recItem.* FROM AnestheticRecordEntity AS anestheticRec
            |JOIN RecordEntityItem AS recItem USING (id)""".trimMargin(), 0)
        driver.execute(null, "DROP VIEW IF EXISTS NibpRecordEntityItem", 0)
        driver.execute(null, """CREATE VIEW NibpRecordEntityItem AS
            |SELECT nibpRec.refCode, recItem.* FROM NibpRecordEntity AS nibpRec
            |JOIN RecordEntityItem AS recItem USING (id)""".trimMargin(), 0)
        driver.execute(null, "DROP VIEW IF EXISTS EcgRecordEntityItem", 0)
        driver.execute(null, """CREATE VIEW EcgRecordEntityItem AS
            |SELECT ecgRec.refCode, recItem.* FROM EcgRecordEntity AS ecgRec
            |JOIN RecordEntityItem AS recItem USING (id)""".trimMargin(), 0)
      }
      return QueryResult.Unit
    }

    // Example: migrating from 3 to 13 with a callback for afterVersion 5 runs steps 3 to 5, then
    // the callback sees a database at version 6, then steps 6 to 12 follow. Callbacks with
    // afterVersion outside oldVersion until newVersion, such as 13 here, never run. Two callbacks
    // with the same afterVersion both run in their given order. The second migrateInternal call
    // then receives equal versions and applies no step.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Tracks the version reached so far; each applied callback advances it to afterVersion + 1.
      var lastVersion = oldVersion

      // Migrate up to each callback's version in ascending order, run the callback, then continue.
      callbacks.filter { it.afterVersion in oldVersion until newVersion }
          .sortedBy { it.afterVersion }
          .forEach { callback ->
            migrateInternal(driver, oldVersion = lastVersion, newVersion = callback.afterVersion + 1)
            // Runs on the same driver after the steps through afterVersion, so the callback sees
            // the intermediate layout, not the final one.
            callback.block(driver)
            lastVersion = callback.afterVersion + 1
          }

      // Applies the steps after the last callback, or all of them when no callback applied. It is
      // skipped once lastVersion has reached newVersion.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }
  }
}

/**
 * Lets callers reach the schema as DatabaseMonitor::class.schema, through the interface's class
 * reference, without naming the implementation class.
 */
internal val KClass<DatabaseMonitor>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = DatabaseMonitorImpl.Schema

/**
 * Builds a DatabaseMonitor from a driver and 23 adapters and returns it typed as the interface.
 */
internal fun KClass<DatabaseMonitor>.newInstance(
    driver: SqlDriver,
    AnestheticRecordEntityAdapter: AnestheticRecordEntity.Adapter,
    BreedEntityAdapter: BreedEntity.Adapter,
    DbVersionAdapter: DbVersion.Adapter,
    DrugClassificationEntityAdapter: DrugClassificationEntity.Adapter,
    DrugCombinationEntityAdapter: DrugCombinationEntity.Adapter,
    DrugEntityAdapter: DrugEntity.Adapter,
    DrugInfusionEntityAdapter: DrugInfusionEntity.Adapter,
    EcgRecordEntityAdapter: EcgRecordEntity.Adapter,
    EcgReportEntityAdapter: EcgReportEntity.Adapter,
    EstablishmentEntityAdapter: EstablishmentEntity.Adapter,
    MonitorEventEntityAdapter: MonitorEventEntity.Adapter,
    NibpRecordEntityAdapter: NibpRecordEntity.Adapter,
    NibpResultEntityAdapter: NibpResultEntity.Adapter,
    OrgConfigurationEntityAdapter: OrgConfigurationEntity.Adapter,
    OrganizationAdapter: Organization.Adapter,
    OrganizationUserAdapter: OrganizationUser.Adapter,
    OwnerEntityAdapter: OwnerEntity.Adapter,
    PatientEntityAdapter: PatientEntity.Adapter,
    RecordDataHeaderEntityAdapter: RecordDataHeaderEntity.Adapter,
    RecordEntityAdapter: RecordEntity.Adapter,
    SpeciesEntityAdapter: SpeciesEntity.Adapter,
    StreamDataHeaderEntityAdapter: StreamDataHeaderEntity.Adapter,
    VeterinarianEntityAdapter: VeterinarianEntity.Adapter,
): DatabaseMonitor {
    // Arguments are positional, so their order must match the constructor's. Each adapter has a
    // distinct type, so a swapped pair fails to compile instead of passing the wrong adapter.
    return DatabaseMonitorImpl(
        driver,
        AnestheticRecordEntityAdapter,
        BreedEntityAdapter,
        DbVersionAdapter,
        DrugClassificationEntityAdapter,
        DrugCombinationEntityAdapter,
        DrugEntityAdapter,
        DrugInfusionEntityAdapter,
        EcgRecordEntityAdapter,
        EcgReportEntityAdapter,
        EstablishmentEntityAdapter,
        MonitorEventEntityAdapter,
        NibpRecordEntityAdapter,
        NibpResultEntityAdapter,
        OrgConfigurationEntityAdapter,
        OrganizationAdapter,
        OrganizationUserAdapter,
        OwnerEntityAdapter,
        PatientEntityAdapter,
        RecordDataHeaderEntityAdapter,
        RecordEntityAdapter,
        SpeciesEntityAdapter,
        StreamDataHeaderEntityAdapter,
        VeterinarianEntityAdapter,
    )
}
