/*
 * Drives the listing's drawer to create, edit and save a patient, a vet and a clinic, then checks
 * what was stored, through the row texts or through the repository. One test opens the listing and
 * waits for the species that the start-up sync brings. Local helpers act on whichever controller
 * is on top: they type into fields, press the toolbar's save, read the name error, catch the
 * latest showing alert and find a row by its text. For each kind, create first saves a blank form
 * to show that a missing name is refused. The test then fills the form, saves it, reopens the row
 * and changes one field.
 */
package vet.inpulse.inmonitor.listing

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import vet.inpulse.inmonitor.AppRunner
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.listing.ListingHost.await
import vet.inpulse.inmonitor.listing.ListingHost.repo
import vet.inpulse.inmonitor.listing.ListingHost.rows
import vet.inpulse.inmonitor.listing.ListingHost.settle
import vet.inpulse.inmonitor.listing.ListingHost.top
import vet.inpulse.inmonitor.profiles.EstablishmentEditController
import vet.inpulse.inmonitor.profiles.PatientEditController2
import vet.inpulse.inmonitor.profiles.VetEditController
import vet.inpulse.inmonitor.views.BreedPickerDialog

/** Job 2: patients (owner, species, breed), vets and clinics listed, created, edited and saved; a missing required field refused. */
@RunWith(AppRunner::class)
class ProfilesJobTest {
    /**
     * JUnit needs class-level hooks to be static, so they sit in the companion with JvmStatic, and
     * one backend serves the whole class.
     */
    companion object {
        @BeforeClass @JvmStatic fun host() = ListingHost.startBackend()
        @AfterClass @JvmStatic fun stopHost() = ListingHost.stopBackend()
    }

    @Test
    fun patientsVetsAndClinicsAreCreatedEditedAndSaved() {
        val listing = ListingHost.open()
        // The block gives null while loading fails or returns no species, so the picker used below
        // has entries to choose from.
        await { runBlocking { repo.loadAllSpecies().getOrNull() }?.takeIf { it.isNotEmpty() } } // the sync at start brings them
        val drawer = listing.findViewById<NavigationView>(R.id.navigation_view).menu as MenuBuilder
        fun text(id: Int, value: String) = listing.top().view!!.findViewById<EditText>(id).setText(value)
        // This reaches the toolbar through ToolbarController, so it works only while the top
        // controller is one, as each edit screen here must be.
        fun save() = (listing.top() as vet.inpulse.inmonitor.utils.ToolbarController).toolbar.menu.performIdentifierAction(R.id.save, 0)
        // Reads the first-name layout's error: create expects a non-null error after a blank save.
        fun nameError() = listing.top().view!!.findViewById<TextInputLayout>(R.id.first_name_layout).error
        // Only a showing AlertDialog counts, so a dismissed dialog left as the latest one yields
        // null and the wait goes on.
        fun dialog() = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        // Each row is a pair of its view and its texts; this returns the first row whose texts
        // contain the string.
        fun row(text: String) = await { listing.rows().find { text in it.second } }
        /** Opens the drawer's [list], then its FAB's new profile, which a blank name doesn't save. */
        fun create(list: Int): Any {
            drawer.performIdentifierAction(list, 0)
            // The cast fails until a listing is on top, so the wait covers both the drawer's
            // navigation and the FAB.
            await { (listing.top() as? EntityListingController<*, *, *>)?.fab }.performClick()
            // The edit screen is the first top controller that is not a listing and already has
            // its view.
            val edit = await { listing.top().takeIf { it !is EntityListingController<*, *, *> && it.view != null } }
            save(); settle()
            // A blank save must leave an error on the first-name field; assertNotNull fails the
            // test otherwise.
            assertNotNull(nameError())
            return edit
        }

        // The cast checks that the patients item opened a PatientEditController2; any other
        // controller throws.
        create(R.id.patients) as PatientEditController2
        text(R.id.name, "Rex"); text(R.id.owner, "Ana")
        save()
        dialog().dismiss() // a species is needed
        // Clicking before the listener is set would do nothing, so the wait comes first.
        await { listing.top().view!!.findViewById<android.view.View>(R.id.species).takeIf { it.hasOnClickListeners() } }.performClick() // once loaded
        // Searches the adapter for the item equal to Dog and clicks that position; first throws if
        // there is none.
        dialog().listView.let { it.performItemClick(null, (0 until it.adapter.count).first { i -> it.adapter.getItem(i) == "Dog" }, 0) }
        // The breed picker opens once the dog's breeds have loaded (before, a message says there are none)
        fun breedPicker() = await {
            // Each try clicks breed and settles. If the latest dialog is not a BreedPickerDialog,
            // it is dismissed and null is returned, so await tries again.
            listing.top().view!!.findViewById<android.view.View>(R.id.breed).performClick(); settle()
            ShadowDialog.getLatestDialog().takeIf { it is BreedPickerDialog } ?: null.also { ShadowDialog.getLatestDialog()?.dismiss() }
        }
        // This first opening only shows that breeds have loaded. It is closed without a pick so
        // the next save is refused.
        breedPicker().dismiss()
        save()
        dialog().dismiss() // a dog has breeds: one is needed
        // The RecyclerView creates its row views only on measure and layout, so it is laid out in
        // a 1000 by 4000 box before its children are searched.
        val breeds = breedPicker().findViewById<RecyclerView>(R.id.results)
        breeds.measure(0, 0); breeds.layout(0, 0, 1000, 4000)
        (0 until breeds.childCount).map { breeds.getChildAt(it) as TextView }.first { it.text == "Labrador Retriever" }.performClick()
        save()
        row("Rex").first.performClick()
        // Waits until the screen has loaded Rex into the name field, so the load cannot overwrite
        // the rename.
        await { (listing.top() as? PatientEditController2)?.view?.findViewById<EditText>(R.id.name)?.takeIf { it.text.toString() == "Rex" } }
        text(R.id.name, "Max")
        save()
        // The row's texts come in the order name, breed, owner, species.
        assertEquals(listOf("Max", "Labrador Retriever", "Ana", "Dog"), row("Max").second)

        create(R.id.drawer_vets) as VetEditController
        text(R.id.name, "Dra. Lia")
        save()
        row("Dra. Lia").first.performClick()
        // Any non-empty name will do: the field only has to be loaded before CRMV is typed.
        await { (listing.top() as? VetEditController)?.view?.findViewById<EditText>(R.id.name)?.takeIf { it.text.isNotEmpty() } }
        text(R.id.crmv, "CRMV 1")
        save()
        // The vet listing on top shows that the save closed the edit screen before the repository
        // is read.
        await { listing.top() as? VetListingController }
        // single fails unless exactly one vet is stored, so the edit updated the vet it opened and
        // added none.
        assertEquals("CRMV 1", runBlocking { repo.observeVeterinarians().first() }.single().crmv)

        create(R.id.drawer_establishments) as EstablishmentEditController
        text(R.id.name, "Clínica Sul")
        save()
        row("Clínica Sul").first.performClick()
        await { (listing.top() as? EstablishmentEditController)?.view?.findViewById<EditText>(R.id.name)?.takeIf { it.text.isNotEmpty() } }
        text(R.id.phone, "5555")
        save()
        // The clinic listing back on top marks the save as done.
        await { listing.top() as? EstablishmentListing }
        // As with the vet, single shows that the phone went into the one stored clinic.
        assertEquals("5555", runBlocking { repo.observeEstablishments().first() }.single().phone)
    }
}
