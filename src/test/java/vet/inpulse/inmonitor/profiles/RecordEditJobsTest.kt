/*
 * Runs the record and clinic edit screens as the app reaches them, from a signed-in listing opened
 * in each test: drug infusions and events on a record, the report PDF and chart, and a clinic logo
 * through picking, cropping and upload. Helpers act on the router's top controller. ready waits
 * for a view's click listener, rows lays out the top list to read its children, and assertRows
 * retries until the row texts match. router is set by openListing and reassigned when a test moves
 * to another activity. Koin and Glide are torn down after each test, while the backend runs once
 * for the class.
 */
package vet.inpulse.inmonitor.profiles

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toFile
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bumptech.glide.Glide
import com.google.android.material.chip.ChipGroup
import com.google.android.material.navigation.NavigationView
import com.yalantis.ucrop.UCrop
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vet.inpulse.inmonitor.AppRunner
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.cropping.LogoCropActivity
import vet.inpulse.inmonitor.listing.EstablishmentListing
import vet.inpulse.inmonitor.listing.ListingHost
import vet.inpulse.inmonitor.listing.ListingHost.await
import vet.inpulse.inmonitor.listing.ListingActivity
import vet.inpulse.inmonitor.listing.RecordListingController

/** The record and clinic screens' jobs as the app opens them, signed in: drugs and events of a record, its report, a clinic logo. */
@RunWith(AppRunner::class)
class RecordEditJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun host() = ListingHost.startBackend()

        @AfterClass @JvmStatic
        fun stopHost() = ListingHost.stopBackend()
    }

    /** Each test starts the app anew: Koin and Glide start again with it. */
    @After
    fun stop() {
        stopKoin()
        Glide.tearDown()
    }

    /**
     * The Robolectric application, used for strings, the cache directory and the intents of the
     * manager activities.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by openListing or when a test switches activity; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var router: Router

    /** Signs in and opens the listing as the app does (its sync brings the drug catalogue). */
    private fun openListing(): ListingActivity = ListingHost.open().also { router = it.router!! }

    /** A new record from the listing's FAB. */
    private fun openNewRecord(): RecordEditController {
        openListing()
        // The FAB is read through RecordListingController, so the wait also covers the listing
        // reaching the top.
        await { (top() as? RecordListingController)?.fab }.performClick()
        return await { top() as? RecordEditController }
    }

    /**
     * Null while the backstack is empty; the helpers then keep waiting or fail on !!.
     */
    private fun top(): Controller? = router.backstack.lastOrNull()?.controller

    /** The top screen's view [id] once it has its listener. */
    private fun ready(id: Int) = await { top()?.view?.findViewById<View>(id)?.takeIf { it.hasOnClickListeners() } }

    private fun click(id: Int) = ready(id).performClick()

    /** The rows of the top screen's list, laid out. */
    private fun rows(): List<View> {
        // Measuring and laying out in a 1000 by 2000 box makes the RecyclerView bind its rows now.
        // Rows that would fall below that height are not created.
        val list = top()!!.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map(list::getChildAt)
    }

    /**
     * Throws IndexOutOfBoundsException if the list has fewer rows.
     */
    private fun row(index: Int) = rows()[index]

    /** Waits until the top screen's list shows [expected] in the rows' [id] views. */
    private fun assertRows(id: Int, vararg expected: String) {
        // texts keeps the last read. If await gives up, runCatching swallows its failure and
        // assertEquals then reports the actual rows. With no expected values, the check passes
        // once the list is empty.
        var texts = listOf<String>()
        runCatching { await { texts = rows().map { it.findViewById<TextView>(id).text.toString() }; texts.takeIf { it == expected.toList() } } }
        assertEquals(expected.toList(), texts)
    }

    /**
     * Only a showing dialog counts, so one that an earlier save closed is not returned.
     */
    private fun dialog(): Dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    @Test
    fun drugInfusionsAndEventsAreAddedEditedAndDeleted() {
        val record = openNewRecord()
        val repo = ListingHost.repo
        // The dialog below takes a typed drug name, so the test first waits for a non-empty
        // catalogue.
        await { runBlocking { repo.loadAllDrugs().getOrNull()?.takeIf { it.isNotEmpty() } } }

        click(R.id.manage_infusions)
        await { top() as? DrugsFromExamController }.fab.performClick()
        dialog().apply {
            // The drug is typed and the field left, as picking a suggestion does
            findViewById<AutoCompleteTextView>(R.id.drug_name).apply { requestFocus(); setText("Propofol"); clearFocus() }
            findViewById<TextView>(R.id.amount).text = "2.5"
            findViewById<View>(R.id.save).performClick()
        }
        // Amounts show with three decimals: 2.5 becomes 2.500.
        assertRows(R.id.amount, "2.500")
        // Tapping a row's background reopens the dialog for that infusion.
        row(0).findViewById<View>(R.id.background).performClick()
        dialog().apply {
            findViewById<TextView>(R.id.amount).text = "3"
            findViewById<View>(R.id.save).performClick()
        }
        assertRows(R.id.amount, "3.000")
        row(0).findViewById<View>(R.id.delete).performClick()
        // No expected texts, so the list must be empty after the delete.
        assertRows(R.id.amount)
        // The snackbar's action undoes the delete, and the 3.000 row returns.
        await { top()!!.view!!.findViewById<View>(com.google.android.material.R.id.snackbar_action) }.performClick()
        assertRows(R.id.amount, "3.000")

        // Back to the record, whose events button comes next.
        router.handleBack()
        click(R.id.manage_events)
        await { top() as? EventsFromRecordController }.fab.performClick()
        dialog().apply {
            // With the custom chip checked, the typed text becomes the event's label.
            findViewById<ChipGroup>(R.id.event_types).check(R.id.custom)
            findViewById<TextView>(R.id.custom_event_edit_text).text = "Intubation"
            findViewById<View>(R.id.save).performClick()
        }
        assertRows(R.id.event_label, "Intubation")
        row(0).performClick()
        dialog().apply {
            findViewById<ChipGroup>(R.id.event_types).check(R.id.death)
            findViewById<View>(R.id.save).performClick()
        }
        // The label is read from resources, so the check does not depend on one locale's text.
        val death = app.getString(vet.inpulse.android.R.string.inp_death)
        assertRows(R.id.event_label, death)

        // The monitor's menu opens the same lists for the record
        val id = record.recordId!!
        // The activity is built from the intent made for this record id.
        val drugs = Robolectric.buildActivity(DrugManagerActivity::class.java, DrugManagerActivity.infusionsFromRecord(app, id)).setup().get()
        // Reading router may throw until it is ready, and runCatching turns that into null for
        // await. The helpers then follow this activity's router.
        router = await { runCatching { drugs.router }.getOrNull() }
        // The infusion saved from the record screen is listed here too.
        assertRows(R.id.amount, "3.000")
        val events = Robolectric.buildActivity(EventManagerActivity::class.java, EventManagerActivity.eventsFromRecord(app, id)).setup().get()
        router = await { runCatching { events.router }.getOrNull() }
        assertRows(R.id.event_label, death)
        // Deleting the event here leaves the list empty.
        row(0).findViewById<View>(R.id.delete).performClick()
        assertRows(R.id.event_label)
    }

    @Test
    fun reportPdfAndChartAreGeneratedThroughTheBackendAndOpened() {
        val record = openNewRecord()
        // Kept so that the intents it starts can be read from its shadow.
        val activity = record.activity!!
        // manage_events having its listener shows the screen is ready before the menu item runs.
        ready(R.id.manage_events)
        record.toolbar.menu.performIdentifierAction(R.id.generate_pdf, 0)
        // The snackbar's action opens the generated file.
        await { record.view!!.findViewById<View>(com.google.android.material.R.id.snackbar_action) }.performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/pdf", view.action to view.type)
        assertEquals("vet.inpulse.inmonitor.fileprovider", view.data!!.authority)
        // paths.xml serves cacheDir/pdfs under the "pdfs" root
        assertEquals("%PDF", File(app.cacheDir, view.data!!.path!!).readText().take(4))

        // Back from an acquisition with data, the record shows its chart tab
        click(R.id.extended_fab)
        (dialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Only the start whose request code is RECORD_DATA_REQ_CODE is taken as the acquisition.
        val acquisition = await { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.requestCode == RecordEditController.RECORD_DATA_REQ_CODE } }
        // RESULT_OK with no data is handed back to the activity, which passes it on to the record.
        shadowOf(activity).receiveResult(acquisition.intent, Activity.RESULT_OK, null)
        // The chart has finished loading once its progress view is gone; the error view must still
        // be gone too.
        await { record.view!!.findViewById<View>(R.id.chart_progress).takeIf { it.visibility == View.GONE } }
        assertEquals(View.GONE, record.view!!.findViewById<View>(R.id.chart_error).visibility)
    }

    @Test
    fun clinicLogoIsPickedCroppedUploadedAndItsUrlSaved() {
        val listing = openListing()
        listing.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.drawer_establishments, 0)
        await { (top() as? EstablishmentListing)?.fab }.performClick()
        val clinic = await { top() as? EstablishmentEditController }
        clinic.name!!.setText("Vet Clinic")
        click(R.id.logo)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The wait keeps to the started activity whose request code is 10.
        val crop = await { shadowOf(listing).nextStartedActivityForResult?.takeIf { it.requestCode == 10 } }

        // The crop screen is built from the very intent the listing started.
        val cropping = Robolectric.buildActivity(LogoCropActivity::class.java, crop.intent).setup().get()
        val pick = await { shadowOf(cropping).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // An 8 by 8 RGB PNG is written to the cache as the picked file, and its bytes are compared
        // with the upload at the end.
        val image = File(app.cacheDir, "picked.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(cropping).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // uCrop's screen, started for its result, writes the crop to the output it is handed
        val ucrop = await { shadowOf(cropping).nextStartedActivityForResult?.takeIf { it.requestCode == UCrop.REQUEST_CROP } }
        // uCrop's screen never runs here, so the picked image is copied to its output. toFile
        // requires the output to be a file URI.
        val output = ucrop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        image.copyTo(output.toFile(), overwrite = true)
        shadowOf(cropping).receiveResult(ucrop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        // Saving on the crop screen should finish it with RESULT_OK, as the next two lines check.
        cropping.toolbar.menu.performIdentifierAction(R.id.save, 0)
        await { cropping.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(cropping).resultCode)
        // Back on the clinic, which shows its logo; Save updates it
        shadowOf(listing).receiveResult(crop.intent, Activity.RESULT_OK, null)
        // The wait lasts until the clinic has a non-null logoUrl.
        await { clinic.logoUrl }
        clinic.toolbar.menu.performIdentifierAction(R.id.save, 0)
        // The clinic leaving the top marks the save as done.
        await { top().takeIf { it !== clinic } }

        // One clinic, kept with the logo's URL, which serves the uploaded image
        val saved = runBlocking { ListingHost.repo.observeEstablishments().first() }.single()
        assertEquals("Vet Clinic", saved.name)
        // The URL is fetched from the backend, and its bytes must equal the picked PNG exactly.
        assertArrayEquals(image.readBytes(), URL(saved.logoUrl).readBytes())
    }
}
