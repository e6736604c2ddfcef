/*
 * Exercises ClientDatabaseConnector against a real SQLite database under Robolectric, built the
 * same way the app builds it. Each test gets a driver from the companion's driver(), wraps it in a
 * connector, and selects an organization with changeOrganization. It then saves through the
 * connector and reads back through its load and observe calls. Most tests use an in-memory
 * database. The migration test uses a named file so it can close the driver, rewrite the schema by
 * hand and reopen it. DatabaseRulesTest imports open() from the companion, so changes to these
 * helpers affect both classes.
 */
package vet.inpulse.core.client.persistence.database

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import vet.inpulse.core.client.persistence.database.implementation.ClientDatabaseConnector
import vet.inpulse.core.client.persistence.database.implementation.ClientStaticDataDatabaseConnector
import vet.inpulse.core.models.cloud.DatabaseSaveResult
import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.BloodPressure
import vet.inpulse.core.models.model.BloodPressureIndex
import vet.inpulse.core.models.model.BloodPressureIndexes
import vet.inpulse.core.models.model.BloodPressures
import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugDosageUnit
import vet.inpulse.core.models.model.DrugInfusionElement
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.Gender
import vet.inpulse.core.models.model.InfusionTimeUnit
import vet.inpulse.core.models.model.LegacyDrugConcentrationUnit
import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.MonitorEventType
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.model.Owner
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.PulsePerMinute
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.Species
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.core.models.repository.StringsRepository
import vet.inpulse.core.models.streams.StreamDataHeader

/** The database's jobs, through ClientDatabaseConnector as the app builds it over SQLDelight's Android driver. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test selects its own organization id.
     */
    private val org = UUID.randomUUID()

    @Test
    fun schemaIsCreatedAtItsVersionAndAnOlderVersionMigrates() = runBlocking {
        // A named file keeps the data after the driver closes; with a null name the rows would
        // vanish before the reopen.
        val name = "monitor.db"
        val driver = driver(name)
        val created = connector(driver)
        created.changeOrganization(org).getOrThrow()
        // The owner is saved first because the patient below refers to it through ownerId.
        val owner = created.saveOwner(Owner("Ana", Gender.FEMALE, null, null, null, null), true).getOrThrow()
        // The patient's own ownerName is deliberately different from the owner's name, so the
        // assertions show which of the two a view reads.
        created.savePatient(Patient("Rex", ownerName = "old name", ownerId = owner.id), true).getOrThrow()
        // At the current schema the listed item carries the owner row's name, "Ana", not the
        // patient's "old name".
        assertEquals("Ana", created.observePatients().first().single().ownerName)
        // The driver is closed so the platform SQLiteDatabase below works on the file alone.
        driver.close()
        // Back to version 12, whose patient view still took the owner's name from the patient row.
        val file = RuntimeEnvironment.getApplication().getDatabasePath(name)
        // Opening with Android's SQLiteDatabase skips the driver's schema callback, so the view
        // and version can be changed by hand.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            // A freshly created file is stamped with version 13.
            assertEquals(13, version)
            execSQL("DROP VIEW PatientEntityItem")
            execSQL("CREATE VIEW PatientEntityItem AS SELECT p.id AS patientId, p.name AS patientName, p.ownerName, p.orgId, " +
                "p.speciesId, p.breedId, p.customSpecies, p.customBreed FROM PatientEntity AS p WHERE deleted = 0")
            // Lowering the user version to 12 makes the next driver open run the migration from
            // 12.
            version = 12
            close()
        }
        // This is the same file under a new driver, and the connector is new too, so the
        // organization must be chosen again.
        val migrated = connector(driver(name))
        migrated.changeOrganization(org).getOrThrow()
        val patient = migrated.observePatients().first().single()
        // After migrating, ownerName comes from the owner again ("Ana"), while the patient's own
        // column is still exposed as ownerNameFromPatient ("old name").
        assertEquals("Ana" to "old name", patient.ownerName to patient.ownerNameFromPatient)
    }

    @Test
    fun patientsVetsAndClinicsAreSavedListedEditedAndDeleted() = runBlocking {
        val c = open()
        c.changeOrganization(org).getOrThrow()
        // The static-data connector shares the same database through c.db. It stores species 1 and
        // breed 10 so the patient item can resolve them to names.
        ClientStaticDataDatabaseConnector(c.db).apply {
            saveSpecies(listOf(Species(1, "Cão", "Dog", "Perro", true))).getOrThrow()
            saveBreeds(listOf(Breed(10, 1, "Labrador", "Labrador Retriever", "Labrador", "", true))).getOrThrow()
        }
        val owner = c.saveOwner(Owner("Ana", Gender.FEMALE, "7", "555", "ana@mail", "Rua 1"), true).getOrThrow()
        val patient = c.savePatient(Patient("Rex", gender = Gender.MALE, speciesId = 1, breedId = 10, weight = 30.5f, ownerId = owner.id), true)
            .getOrThrow()
        val vet = c.saveVeterinarian(Veterinarian("Dra. Lia", crmv = "CRMV: 1"), true).getOrThrow()
        val clinic = c.saveEstablishment(Establishment("Clínica", cnpj = "1"), true).getOrThrow()

        val item = c.observePatients().first().single()
        // The connector was built with Locale.ENGLISH, so it picks the English columns: "Dog" from
        // the species and "Labrador Retriever" from the breed.
        assertEquals(listOf("Rex", "Ana", "Dog", "Labrador Retriever"),
            listOf(item.name, item.ownerName, item.species?.name, item.breed?.name))
        // Save returns the stored object with its id filled in, and each observe list holds
        // exactly that object.
        assertEquals(listOf(owner), c.observeOwners().first())
        assertEquals(listOf(vet), c.observeVeterinarians().first())
        assertEquals(listOf(clinic), c.observeEstablishments().first())

        // Saving a copy that keeps the id edits the existing row; the loads below find the new
        // values under the same id.
        c.savePatient(patient.copy(name = "Max", weight = 31f), true).getOrThrow()
        c.saveVeterinarian(vet.copy(phone = "999"), true).getOrThrow()
        c.saveEstablishment(clinic.copy(name = "Clínica 2"), true).getOrThrow()
        assertEquals("Max" to 31f, c.loadPatient(patient.id!!).getOrThrow().let { it.name to it.weight })
        assertEquals("999", c.loadVeterinarian(vet.id!!).getOrThrow().phone)
        assertEquals("Clínica 2", c.loadEstablishment(clinic.id!!).getOrThrow()?.name)

        // The owner is deleted last, after the patient that names it.
        c.deletePatient(patient.id!!).getOrThrow()
        c.deleteVeterinarian(vet.id!!).getOrThrow()
        c.deleteEstablishment(clinic.id!!).getOrThrow()
        c.deleteOwner(owner.id!!).getOrThrow()
        // The sum is zero only if all four observe lists leave out the deleted rows.
        assertEquals(0, c.observePatients().first().size + c.observeVeterinarians().first().size +
            c.observeEstablishments().first().size + c.observeOwners().first().size)
    }

    @Test
    fun anaestheticRecordIsSavedAndLoadedWhole() = runBlocking {
        val c = open()
        c.changeOrganization(org).getOrThrow()
        // Drug 5 must exist before the infusion below refers to it. DatabaseRulesTest shows that
        // an unknown drug breaks a foreign key.
        ClientStaticDataDatabaseConnector(c.db)
            .saveDrugs(listOf(Drug(5, "Propofol", "", "Propofol", "", "Propofol", "", true, listOf(1), DrugDosageUnit.UNKNOWN)))
            .getOrThrow()
        val vet = c.saveVeterinarian(Veterinarian("Dra. Lia"), true).getOrThrow()
        val patient = c.savePatient(Patient("Rex"), true).getOrThrow()
        // The record refers to the vet and the patient saved just above, so they must be stored
        // first.
        val record = c.saveAnestheticRecord(AnestheticRecord(refCode = "A-1", asaClassification = ASA.ASA_II, temperature = 38.5f,
            cardiacFrequency = 90, surgeonId = vet.id, patientId = patient.id, responsibleId = vet.id), true).getOrThrow()
        val id = record.id!!
        // Two NIBP results: the first has a null pulse and the second has one, so both cases must
        // round-trip.
        val results = listOf(nibp(1_000, 120, null), nibp(2_000, 110, PulsePerMinute(80)))
        val infusion = DrugInfusionElement(5, 2.5f, 1_500, LegacyDrugConcentrationUnit.MG, true, LegacyDrugConcentrationUnit.ML, 1_900,
            InfusionTimeUnit.MINUTES, UUID.randomUUID(), DrugDosageUnit.UNKNOWN)
        val event = MonitorEventElement(1_200, "Incisão", MonitorEventType.SURGERY_START, UUID.randomUUID())

        // updateRecordData returns a DatabaseSaveResult rather than a Result, so success is
        // checked by its type.
        assertTrue(c.updateRecordData(id, RecordDataType.NIBP_RESULT, results, 3_000) is DatabaseSaveResult.Success)
        c.saveDrugInfusion(infusion, id).getOrThrow()
        c.saveMonitorEvent(event, id).getOrThrow()

        assertEquals(record, c.loadAnestheticRecord(id).getOrThrow())
        assertEquals(results, c.loadNibpResults(id).getOrThrow())
        assertEquals(listOf(infusion), c.loadDrugInfusions(id).getOrThrow())
        assertEquals(listOf(event), c.loadMonitorEvents(id).getOrThrow())
        // 1_000 is the earlier of the two NIBP result times written above.
        assertEquals(1_000L, c.calculateFirstRecordDataTimeOrNull(id).getOrThrow())
        // The record listing carries the name of the patient it refers to.
        assertEquals("Rex", c.observeAnestheticRecords().first().single().patientName)
    }

    @Test
    fun changesSinceTheLastSyncAreListedAndSentMarksAreKept() = runBlocking {
        val c = open()
        c.changeOrganization(org).getOrThrow()
        val patient = c.savePatient(Patient("Rex"), true).getOrThrow()
        // The sync map has one entry per patient, keyed by id, with the patient's lastModified as
        // the value.
        assertEquals(mapOf(patient.id to patient.lastModified), c.loadSynchronizableElementsSyncMap(SynchronizableType.PATIENT).getOrThrow())
        // A deleted row stays listed with its mark, so that the deletion is sent too.
        c.deletePatient(patient.id!!).getOrThrow()
        assertEquals(setOf(patient.id), c.loadSynchronizableElementsSyncMap(SynchronizableType.PATIENT).getOrThrow().keys)
        assertTrue(c.loadPatient(patient.id!!).getOrThrow().deleted)

        val recordId = c.saveAnestheticRecord(AnestheticRecord(), true).getOrThrow().id!!
        // The header is saved with lastModified 5 and no server mark yet.
        val header = StreamDataHeader(recordId, StreamDataType.ECG_STREAM, "1000", 64, lastModified = 5)
        c.saveStreamDataHeader(header).getOrThrow()
        // A header whose local change the server has not seen is listed for upload.
        assertEquals(listOf(header), c.listStreamDataHeadersToUpload().getOrThrow())
        // Sent: the server's mark reaches the local row, and nothing is left to upload.
        c.synchronizeStreamDataHeaders(listOf(header.copy(serverLastModified = 5)))
        // With serverLastModified equal to lastModified (5 and 5), the header is no longer listed.
        assertEquals(emptyList<StreamDataHeader>(), c.listStreamDataHeadersToUpload().getOrThrow())
        // Changed here again: the saved header keeps the server's mark and is listed once more.
        c.saveStreamDataHeader(header.copy(lastModified = 9)).getOrThrow()
        // The local mark 9 is now ahead of the server mark 5, which the save kept, so the header
        // is listed again.
        assertEquals(listOf(header.copy(lastModified = 9, serverLastModified = 5)), c.listStreamDataHeadersToUpload().getOrThrow())
    }

    /**
     * Only the time, systolic value and pulse vary; the other fields are fixed, so equality checks
     * depend on those three.
     */
    private fun nibp(time: Long, systolic: Int, pulse: PulsePerMinute?) = NibpResultElement(time,
        BloodPressures(BloodPressure.Systolic(systolic), BloodPressure.Mean(90), BloodPressure.Diastolic(70)), 3,
        BloodPressureIndexes(BloodPressureIndex.Systolic(10), BloodPressureIndex.Mean(200), BloodPressureIndex.Diastolic(400)),
        BloodPressureIndexes(BloodPressureIndex.Systolic(11), BloodPressureIndex.Mean(210), BloodPressureIndex.Diastolic(410)),
        500, false, pulse)

    companion object {
        /** The app's driver: its schema, foreign keys on at each opening; a null name keeps the database in memory. */
        fun driver(name: String? = null) = DatabaseMonitor.schema.let { schema ->
            AndroidSqliteDriver(schema, RuntimeEnvironment.getApplication(), name, callback = object : AndroidSqliteDriver.Callback(schema) {
                override fun onOpen(db: SupportSQLiteDatabase) {
                    db.execSQL("PRAGMA foreign_keys=ON;")
                }
            })
        }

        // The transacter is built from the given driver, and strings come in English, which the
        // species and breed assertions rely on.
        fun connector(driver: SqlDriver) =
            ClientDatabaseConnector(ClientDatabaseConnector.createDatabaseTransacter(driver), StringsRepository(Locale.ENGLISH))

        // The driver here has no name, so each call gets its own empty in-memory database.
        fun open() = connector(driver())
    }
}
