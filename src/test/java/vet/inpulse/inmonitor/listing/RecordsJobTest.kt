/*
 * Seeds the repository with a clinic, a vet, a patient and three records, then works the listing:
 * default order, sorting by code, the drawer's clinic filter, a record's edit screen, saving and
 * deleting. Rows are compared by their first text, the reference code. Each check waits for the
 * expected size or head of the list. The edit part picks the patient, vet and clinic through
 * listings opened from the record and types one field on each tab. It then reads the saved record
 * back from the repository and ends on a confirmed delete that leaves two records.
 */
package vet.inpulse.inmonitor.listing

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.inmonitor.AppRunner
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.listing.ListingHost.await
import vet.inpulse.inmonitor.listing.ListingHost.repo
import vet.inpulse.inmonitor.listing.ListingHost.rows
import vet.inpulse.inmonitor.listing.ListingHost.settle
import vet.inpulse.inmonitor.listing.ListingHost.top
import vet.inpulse.inmonitor.profiles.RecordEditController

/** Job 1: records listed, all and a clinic's, in the sorters' orders; one opened, edited on each tab with its picks, saved and deleted. */
@RunWith(AppRunner::class)
class RecordsJobTest {
    companion object {
        @BeforeClass @JvmStatic fun host() = ListingHost.startBackend()
        @AfterClass @JvmStatic fun stopHost() = ListingHost.stopBackend()
    }

    @Test
    fun recordsAreListedSortedOpenedEditedSavedAndDeleted() {
        val listing = ListingHost.open()
        // Each save returns the stored entity with its id, which is compared with the record's
        // links at the end; getOrThrow ends the test on a failed save.
        val (clinic, vet, patient) = runBlocking {
            Triple(repo.saveEstablishment(Establishment("Clínica Sul"), true).getOrThrow(),
                repo.saveVeterinarian(Veterinarian("Dra. Lia"), true).getOrThrow(),
                repo.savePatient(Patient("Rex"), true).getOrThrow())
        }
        runBlocking {
            // Start times 1000, 3000 and 2000 against codes B, A and C make the start order and
            // the code order differ. R-B and R-C belong to the clinic; R-A has no clinic.
            repo.saveAnestheticRecord(AnestheticRecord(refCode = "R-B", recordStart = 1000, establishmentId = clinic.id), true).getOrThrow()
            repo.saveAnestheticRecord(AnestheticRecord(refCode = "R-A", recordStart = 3000), true).getOrThrow()
            repo.saveAnestheticRecord(AnestheticRecord(refCode = "R-C", recordStart = 2000, establishmentId = clinic.id), true).getOrThrow()
        }
        fun codes() = listing.rows().map { it.second.first() }
        // The default order is latest start first: R-A at 3000, R-C at 2000, R-B at 1000.
        assertEquals(listOf("R-A", "R-C", "R-B"), await { codes().takeIf { it.size == 3 } })
        (listing.top() as RecordListingController).toolbar.menu.performIdentifierAction(R.id.refcode_ascending, 0)
        // The size is 3 both before and after sorting, so the wait checks the first two codes
        // instead.
        assertEquals(listOf("R-A", "R-B", "R-C"), await { codes().takeIf { it.first() == "R-A" && it[1] == "R-B" } })

        val drawer = listing.findViewById<NavigationView>(R.id.navigation_view).menu as MenuBuilder
        // Clinics are listed in the first drawer item's submenu; the wait lasts until an item
        // titled Clínica Sul appears there.
        val clinicItem = await { (0 until drawer.getItem(0).subMenu!!.size()).map { drawer.getItem(0).subMenu!!.getItem(it) }.find { it.title == "Clínica Sul" } }
        drawer.performItemAction(clinicItem, 0)
        // The clinic's two records come in start order, R-C at 2000 before R-B at 1000, not in the
        // code order set above.
        assertEquals(listOf("R-C", "R-B"), await { codes().takeIf { it.size == 2 } })

        drawer.performIdentifierAction(R.id.all_records, 0)
        // Waiting for all three rows ensures the clinic filter is gone before the first row is
        // tapped.
        await { listing.rows().takeIf { it.size == 3 } }.first().first.performClick() // R-A, of no clinic
        val record = await { listing.top() as? RecordEditController }
        // root waits until the record is back on top with its save item, so each pick's listing
        // has closed before the next field is touched.
        fun root() = await { record.view?.takeIf { listing.top() === record && record.toolbar.menu.findItem(R.id.save) != null } }
        // The field opens a listing, and tapping the row that contains the name returns that
        // choice to the record.
        fun pick(layout: Int, name: String) {
            root().findViewById<View>(layout).performClick()
            await { listing.rows().find { it.second.contains(name) } }.first.performClick()
        }
        pick(R.id.patient_layout, "Rex")
        pick(R.id.responsible_layout, "Dra. Lia")
        pick(R.id.establishment_layout, "Clínica Sul")
        fun edit(id: Int, text: String) = root().findViewById<EditText>(id).setText(text)
        // Fields from every tab are found from one root view, so all the tabs' views must exist at
        // once.
        edit(R.id.procedure, "Castração") // info tab
        edit(R.id.cardiac_frequency, "90") // pre
        edit(R.id.local_block, "Lidocaína") // protocol
        edit(R.id.observations, "Sem intercorrências") // post
        record.toolbar.menu.performIdentifierAction(R.id.save, 0)
        // The load repeats until the procedure appears, so the other fields are compared only once
        // the save has stored them.
        val saved = await { runBlocking { repo.loadAnestheticRecord(record.recordId!!).getOrThrow() }.takeIf { it.procedureDescription == "Castração" } }
        // Typed text comes back converted: 90 as a number in cardiacFrequency, and the tab fields
        // as regionalBlock and postAnestheticComments.
        assertEquals(listOf(90, "Lidocaína", "Sem intercorrências", patient.id, vet.id, clinic.id),
            listOf(saved.cardiacFrequency, saved.regionalBlock, saved.postAnestheticComments, saved.patientId, saved.responsibleId, saved.establishmentId))

        record.toolbar.menu.performIdentifierAction(R.id.delete, 0)
        // The delete asks for confirmation; settle runs before the dialog's positive button is
        // pressed.
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { listing.top() as? RecordListingController }
        // With R-A deleted, the two clinic records remain in start order.
        assertEquals(listOf("R-C", "R-B"), await { codes().takeIf { it.size == 2 } })
    }
}
