/*
 * Checks the rules that the database jobs depend on. The column adapters are called directly, with
 * no database behind them. Nullable columns and missing rows go through an in-memory connector
 * from DatabaseJobsTest.open. The last test shows that a record-data replacement which fails
 * partway through leaves the earlier rows in place.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vet.inpulse.core.client.persistence.database.DatabaseJobsTest.Companion.open
import vet.inpulse.core.client.persistence.database.implementation.ClientStaticDataDatabaseConnector
import vet.inpulse.core.client.persistence.database.implementation.DatabaseAdapters
import vet.inpulse.core.models.cloud.DatabaseSaveResult
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugDosageUnit
import vet.inpulse.core.models.model.DrugInfusionElement
import vet.inpulse.core.models.model.EcgReportAnalysis
import vet.inpulse.core.models.model.Gender
import vet.inpulse.core.models.model.InfusionTimeUnit
import vet.inpulse.core.models.model.LegacyDrugConcentrationUnit
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.RecordDataType

/** The rules the database jobs rest on: column adapters, nullable columns, transactions that roll back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseRulesTest {
    @Test
    fun adaptersStoreListsAndEnumsAndReadBadTextAsDefaults() {
        // " 2" still parses as 2, and the "x" entry is dropped rather than failing the whole list.
        assertEquals(listOf(1, 2, 3), DatabaseAdapters.IntListToStringAdapter.decode("1, 2,x,3"))
        // Encoding joins the numbers with bare commas, with no spaces, and keeps negative numbers.
        assertEquals("3,10,-2", DatabaseAdapters.IntListToStringAdapter.encode(listOf(3, 10, -2)))
        // An empty column reads as an empty list, not as an error.
        assertEquals(emptyList<Int>(), DatabaseAdapters.IntListToStringAdapter.decode(""))
        // FEMALE is stored as 2, and 2 reads back as FEMALE.
        assertEquals(2L, DatabaseAdapters.GenderAdapter.encode(Gender.FEMALE))
        assertEquals(Gender.FEMALE, DatabaseAdapters.GenderAdapter.decode(2))
        val analysis = EcgReportAnalysis.create(reportParameters = mapOf("hr" to "90"))
        // An analysis survives an encode and decode round trip unchanged.
        assertEquals(analysis, DatabaseAdapters.EcgReportAnalysisAdapter.decode(DatabaseAdapters.EcgReportAnalysisAdapter.encode(analysis)))
        // Text that does not parse reads back as the default analysis instead of throwing.
        assertEquals(EcgReportAnalysis.create(), DatabaseAdapters.EcgReportAnalysisAdapter.decode("{not json"))
    }

    @Test
    fun emptyColumnsStayEmptyAndMissingRowsFail() = runBlocking {
        val c = open()
        c.changeOrganization(UUID.randomUUID()).getOrThrow()
        // The patient has only a name, so its owner, species and breed columns stay empty.
        val patient = c.savePatient(Patient("Rex"), true).getOrThrow()
        assertEquals(patient, c.loadPatient(patient.id!!).getOrThrow())
        val item = c.loadPatientItem(patient.id!!).getOrThrow()
        // The item view leaves owner name, species and breed as nulls rather than filling in
        // defaults.
        assertEquals(listOf(null, null, null), listOf(item.ownerName, item.species, item.breed))
        // A missing record start is a success holding null, while a missing record, checked next,
        // is a failure.
        assertEquals(null, c.loadRecordStart(UUID.randomUUID()).getOrThrow())
        assertTrue(c.loadAnestheticRecord(UUID.randomUUID()).isFailure)
    }

    @Test
    fun aFailedReplacementOfRecordDataRollsBackAndKeepsTheOldData() = runBlocking {
        val c = open()
        c.changeOrganization(UUID.randomUUID()).getOrThrow()
        // Only drug 5 is stored, so any infusion for drug 6 has no drug to refer to.
        ClientStaticDataDatabaseConnector(c.db)
            .saveDrugs(listOf(Drug(5, "Propofol", "", "Propofol", "", "Propofol", "", true, emptyList(), DrugDosageUnit.MG_PER_KG)))
            .getOrThrow()
        val id = c.saveAnestheticRecord(AnestheticRecord(), true).getOrThrow().id!!
        val kept = infusion(5)
        // The first replacement succeeds and leaves one infusion row for drug 5.
        assertTrue(c.updateRecordData(id, RecordDataType.DRUG_INFUSION, listOf(kept), 1) is DatabaseSaveResult.Success)
        // Drug 6 is unknown, so its row breaks a foreign key after the old rows were cleared.
        val failed = c.updateRecordData(id, RecordDataType.DRUG_INFUSION, listOf(infusion(5), infusion(6)), 2)
        assertTrue(failed is DatabaseSaveResult.Failed)
        // The infusion saved by the first call is still there, so clearing and inserting ran in
        // one transaction that was undone as a whole.
        assertEquals(listOf(kept), c.loadDrugInfusions(id).getOrThrow())
    }

    /**
     * Each call gets a fresh random UUID, so two infusions for the same drug are still distinct
     * rows.
     */
    private fun infusion(drugId: Int) = DrugInfusionElement(drugId, 1f, 100, LegacyDrugConcentrationUnit.MG, false,
        LegacyDrugConcentrationUnit.ML, null, InfusionTimeUnit.HOURS, UUID.randomUUID(), DrugDosageUnit.MG_PER_KG)
}
