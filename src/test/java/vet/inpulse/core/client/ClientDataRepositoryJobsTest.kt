/*
 * Exercises the client persistence layer end to end under Robolectric. Before each test, start()
 * starts the global Koin context with the app's persistence module and a SqlDriver binding, takes
 * ClientDataRepository from it, and switches the repository to a fresh random organization. The
 * tests then check three things: the static data seeded on first start, acquisition data written
 * through the persistence modules and stream writers and read back through the repository and
 * stream readers, and a full record loaded for the report alongside RecordDataCache. Because
 * startKoin is global, stop() must call stopKoin after each test before the next setup can start
 * it again.
 */
package vet.inpulse.core.client

import app.cash.sqldelight.db.SqlDriver
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.runBlocking
import okio.buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import vet.inpulse.core.android.RecordDataCache
import vet.inpulse.core.android.createSqlDriver
import vet.inpulse.core.client.acquisition.persistence.implementations.AcquisitionPersistenceModuleContext
import vet.inpulse.core.client.acquisition.persistence.implementations.EcgAcquisitionPersistenceModule
import vet.inpulse.core.client.acquisition.persistence.implementations.PpgAcquisitionPersistenceModule
import vet.inpulse.core.client.acquisition.persistence.implementations.Spo2AcquisitionPersistenceModule
import vet.inpulse.core.client.acquisition.persistence.implementations.TemperatureAcquisitionPersistenceModule
import vet.inpulse.core.client.acquisition.persistence.implementations.writeSamplesAndUpdateRepository
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.client.persistence.persistenceKoinModule
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import vet.inpulse.core.client.persistence.streams.types.CapnoStreamHeader
import vet.inpulse.core.client.persistence.streams.types.EcgStreamReader
import vet.inpulse.core.client.persistence.streams.types.NibpStreamHeader
import vet.inpulse.core.client.persistence.streams.types.NibpStreamReader
import vet.inpulse.core.client.persistence.streams.types.PpgStreamReader
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.BloodPressure
import vet.inpulse.core.models.model.BloodPressureIndex
import vet.inpulse.core.models.model.BloodPressureIndexes
import vet.inpulse.core.models.model.BloodPressures
import vet.inpulse.core.models.model.DrugDosageUnit
import vet.inpulse.core.models.model.DrugInfusionElement
import vet.inpulse.core.models.model.DrugItem
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.InfusionTimeUnit
import vet.inpulse.core.models.model.LegacyDrugConcentrationUnit
import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.MonitorEventType
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.core.models.repository.StaticDataInitializer
import vet.inpulse.core.models.streams.CapnoSample
import vet.inpulse.core.models.streams.Spo2Sample
import vet.inpulse.core.models.streams.TempSample
import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.libcomm.core.device.data.EcgLeadOff
import vet.inpulse.libcomm.core.device.data.PpgData
import vet.inpulse.libcomm.core.device.data.PpgSampleStatus
import vet.inpulse.libcomm.core.device.data.TemperatureData
import vet.inpulse.shared.all.models.EcgLeadData

/** The repository's jobs, through ClientDataRepository as the app's persistence Koin module makes it over an in-memory database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClientDataRepositoryJobsTest {
    /**
     * Robolectric's application, used as the Android context and as the root of the streams folder
     * and the report file.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One device description, written into every stream header the recording test creates.
     */
    private val device = InPulseDeviceInfo(7, "INMONITOR_20", "AA:BB", 12)
    /**
     * Set only in start(), so any use before setup throws for an uninitialized lateinit.
     */
    private lateinit var repo: ClientDataRepository

    @Before
    fun start() {
        // Registers the global context that getKoin() reads below. A second startKoin without
        // stopKoin in between throws, which is why stop() is needed.
        startKoin {
            androidContext(app)
            // The second module binds the SqlDriver as a single, so every repository resolved in
            // one test shares one driver.
            modules(
                persistenceKoinModule(app.filesDir.resolve("streams"), Locale.ENGLISH),
                module { single<SqlDriver> { createSqlDriver(null, false) } },
            )
        }
        repo = getKoin().get()
        // getOrThrow turns a failed Result into an exception, so setup fails at once instead of
        // letting the tests run without an organization selected.
        runBlocking { repo.changeOrganization(UUID.randomUUID()).getOrThrow() }
    }

    @After
    fun stop() {
        // Clears the global context so the next test's startKoin can register again.
        stopKoin()
    }

    @Test
    fun firstStartLoadsTheStaticData() = runBlocking {
        // Stored versions equal to the initializer's latest ones show the seeding ran on this
        // first start.
        assertEquals(StaticDataInitializer.LAST_VERSIONS, repo.loadDbVersions().getOrThrow())
        // A list comparison, so the seeded species order matters as well as the names.
        assertEquals(listOf("Dog", "Cat", "Horse", "Ferret"), repo.loadAllSpecies().getOrThrow().map { it.en })
        assertEquals("German Shepherd", repo.loadBreed(3).getOrThrow().en)
        assertEquals(listOf(1, 2, 3, 4), repo.loadDrugClassifications().getOrThrow().map { it.id })
        // single throws if no drug, or more than one, has id 2.
        val ketamine = repo.loadAllDrugs().getOrThrow().single { it.id == 2 }
        assertEquals("Ketamine" to DrugDosageUnit.MG_PER_KG, ketamine.nameEN to ketamine.suggestedDosageUnit)
        // Keeps only combined items; the one with id 1 must list its drugs in this order.
        val combined = repo.listAllDrugItems().getOrThrow().filterIsInstance<DrugItem.Combined>().single { it.id == 1 }
        assertEquals(listOf("Ketamine", "Midazolam"), combined.drugs.map { it.drug.nameEN })
        assertEquals(listOf("General anaesthetic"), combined.drugs.first().classifications.map { it.en })
    }

    @Test
    fun aRecordingIsWrittenToStreamFilesAndReadBackWhole() = runBlocking {
        // The id is assigned by the save, so the `!!` fails the test if the saved record comes
        // back without one.
        val id = repo.saveAnestheticRecord(AnestheticRecord(), true).getOrThrow().id!!
        // One context shared by all four modules, tying their streams to the same repository,
        // record and device.
        val context = AcquisitionPersistenceModuleContext(repo, 1.seconds, id, device)
        // Sample 7 follows 2: the gap opens a second ECG stream.
        val ecg = listOf(0, 1, 2, 7, 8).map { EcgData(it, EcgLeadData(floatArrayOf(it + 0.5f, -it.toFloat())), EcgLeadOff(0), it * 2L) }
        // Four samples whose second and third values come back as the stored array below, for
        // example sample 3 as [3, 6].
        val ppg = (0..3).map { PpgData(it, it * 1f, it * 2f, PpgSampleStatus.NORMAL, null, null, null, null, null, it * 4L) }
        val spo2 = listOf(Spo2Sample(1_000, 97f), Spo2Sample(2_000, 96.5f))
        // The second reading has no value; the load below expects only the 1_000 reading, so a
        // null reading is not kept.
        val temps = listOf(TemperatureData(1_000, 38.5f, null, 0, 0), TemperatureData(2_000, null, null, 0, 0))
        val capno = listOf(CapnoSample(1_000, 0, 35, 12), CapnoSample(2_000, 1, 36, 14))
        // With startDeflationIndex = 1 in the NIBP header, the deflation starts at 180f.
        val pressures = listOf(0f, 180f, 170.5f, 160f)
        // Each module drains its finite flow. The checks below assume the data is stored once
        // startRecording returns.
        EcgAcquisitionPersistenceModule(context, ecg.asFlow(), 2, 500f, Duration.ZERO).startRecording()
        PpgAcquisitionPersistenceModule(context, ppg.asFlow(), 250f, Duration.ZERO).startRecording()
        Spo2AcquisitionPersistenceModule(context, spo2.asFlow(), Duration.ZERO).startRecording()
        TemperatureAcquisitionPersistenceModule(context, temps.asFlow(), Duration.ZERO).startRecording()
        // The capno module ticks each second on live values, and NIBP writes a stream per measurement: both as they write.
        repo.capnoStreamWriter(CapnoStreamHeader(device), id).use { it.writeSamplesAndUpdateRepository(repo, capno, id) }
        // The stream id "1000" given here is the one the NIBP reader opens below.
        repo.nibpStreamWriter(NibpStreamHeader(device, startDeflationIndex = 1), id, StreamId("1000"))
            .use { it.writeSamplesAndUpdateRepository(repo, pressures, id) }

        assertEquals(spo2, repo.loadAllSpo2FromRecord(id).getOrThrow())
        assertEquals(listOf(TempSample(1_000, 38.5f, 0f)), repo.loadAllTemperatureFromRecord(id).getOrThrow())
        assertEquals(capno, repo.loadAllCapnoFromRecord(id).getOrThrow())
        // read opens one reader per stored ECG header and returns each stream's lead values.
        val ecgStreams = read(id, StreamDataType.ECG_STREAM) { folder, stream ->
            EcgStreamReader(folder, stream).use { r -> r.readAll().map { it.data.toList() } }
        }
        // Compared as sets because the two streams may come back in any order. One holds samples
        // 0, 1 and 2; the other holds 7 and 8.
        assertEquals(setOf(ecg.take(3), ecg.drop(3)).map { w -> w.map { it.leads.data.toList() } }.toSet(), ecgStreams.toSet())
        // PPG has no gap, so exactly one stream is expected and single fails otherwise.
        val ppgRead = read(id, StreamDataType.PPG_STREAM) { folder, stream -> PpgStreamReader(folder, stream).use { it.readAll() } }.single()
        assertEquals(ppg.map { listOf(it.red, it.infrared) }, ppgRead.map { it.array.toList() })
        NibpStreamReader(repo.getStreamFolder(id, StreamDataType.NIBP_STREAM), StreamId("1000")).use {
            assertEquals(1, it.header.startDeflationIndex)
            // A delta of 0f demands exact float equality for every pressure.
            assertArrayEquals(pressures.toFloatArray(), it.readAll(), 0f)
        }

        // A header that declares more than its files hold: the stream is incomplete and left out of the load.
        val spo2Header = repo.listStreamDataHeadersFromRecordAndType(id, StreamDataType.SPO2_STREAM).getOrThrow().single()
        // The header now claims 12 more than the files hold.
        repo.saveStreamDataHeader(spo2Header.copy(size = spo2Header.size + 12)).getOrThrow()
        // Given the same enlarged header, the completeness check reports false.
        assertFalse(repo.isStreamComplete(spo2Header.copy(size = spo2Header.size + 12)).getOrThrow())
        // The incomplete stream is dropped from the load, giving an empty list rather than a
        // failure.
        assertEquals(emptyList<Spo2Sample>(), repo.loadAllSpo2FromRecord(id).getOrThrow())
    }

    @Test
    fun theReportLoadsTheFullRecordAndTheRecordDataCacheKeepsItsFile() = runBlocking {
        // Species 1 and breed 2 resolve through the seeded static data to "Dog" and "Labrador
        // Retriever" in the full record.
        val patient = repo.savePatient(Patient("Rex", speciesId = 1, breedId = 2), true).getOrThrow()
        val responsible = repo.saveVeterinarian(Veterinarian("Dra. Lia"), true).getOrThrow()
        val surgeon = repo.saveVeterinarian(Veterinarian("Dr. Caio"), true).getOrThrow()
        val clinic = repo.saveEstablishment(Establishment("Clínica"), true).getOrThrow()
        // The record links all four saved entities; the full load resolves each one to its name.
        val id = repo.saveAnestheticRecord(AnestheticRecord(patientId = patient.id, responsibleId = responsible.id,
            surgeonId = surgeon.id, establishmentId = clinic.id), true).getOrThrow().id!!
        val nibp = NibpResultElement(1_500, BloodPressures(BloodPressure.Systolic(120), BloodPressure.Mean(90), BloodPressure.Diastolic(70)),
            0, indexes(), indexes(), 10, false, null)
        val infusion = DrugInfusionElement(2, 5f, 1_200, LegacyDrugConcentrationUnit.MG, true, LegacyDrugConcentrationUnit.ML, 1_300,
            InfusionTimeUnit.MINUTES, UUID.randomUUID(), DrugDosageUnit.MG_PER_KG)
        val event = MonitorEventElement(1_100, "Intubação", MonitorEventType.SURGERY_START, UUID.randomUUID())
        // The 2_000 argument does not become the record's last time, which the check below expects
        // to be 1_500.
        repo.updateRecordData(id, RecordDataType.NIBP_RESULT, listOf(nibp), 2_000)
        repo.saveDrugInfusion(infusion, id).getOrThrow()
        repo.saveMonitorEvent(event, id).getOrThrow()

        // Gathers the linked entities and every record-data list into one object.
        val full = repo.loadFullAnestheticRecord(id).getOrThrow()
        assertEquals(listOf("Rex", "Dog", "Labrador Retriever", "Dra. Lia", "Dr. Caio", "Clínica"),
            listOf(full.patient?.name, full.species?.en, full.breed?.en, full.responsible?.name, full.surgeon?.name, full.establishment?.name))
        assertEquals(Triple(listOf(nibp), listOf(infusion), listOf(event)), Triple(full.nibpList, full.drugList, full.events))
        // Nothing was saved as aux1, so it loads as null.
        assertNull(full.aux1)
        // The earliest time comes from the event at 1_100 and the latest from the NIBP result at
        // 1_500.
        assertEquals(1_100L to 1_500L, full.firstRecordDataTime to full.lastRecordDataTime)

        val cache = RecordDataCache(app.cacheDir.resolve("charts"), 1024 * 1024, 1)
        val pdf = app.filesDir.resolve("report.pdf").apply { writeText("%PDF-1.4 report") }
        // Keyed by record id; isInCache, readFromCache and removeFromCache all use the same key.
        cache.saveToCache(id, pdf)
        assertTrue(cache.isInCache(id))
        // Returns the cached file's source with its length; the `!!` fails the test if nothing is
        // cached.
        val (source, length) = cache.readFromCache(id)!!
        // "%PDF-1.4 report" is 15 ASCII characters, so 15 bytes.
        assertEquals("%PDF-1.4 report" to 15L, source.buffer().use { it.readUtf8() } to length)
        // After removal, the lookup by the same id reports the file gone.
        cache.removeFromCache(id)
        assertFalse(cache.isInCache(id))
    }

    /**
     * One index set, reused for both index arguments of an NIBP result.
     */
    private fun indexes() = BloodPressureIndexes(BloodPressureIndex.Systolic(1), BloodPressureIndex.Mean(4), BloodPressureIndex.Diastolic(8))

    /**
     * Lists the record's headers of one type and applies reader to each one's folder and stream
     * id, keeping header order.
     */
    private suspend fun <T> read(id: UUID, type: StreamDataType, reader: (java.io.File, StreamId) -> T) =
        repo.listStreamDataHeadersFromRecordAndType(id, type).getOrThrow().map { reader(repo.getStreamFolder(id, type), StreamId(it.streamId)) }
}
