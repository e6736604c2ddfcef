package vet.inpulse.inmonitor.service

import android.app.Activity
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.os.Looper
import io.grpc.Grpc
import io.grpc.InsecureChannelCredentials
import java.net.DatagramSocket
import java.time.Duration
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendStandIn
import vet.inpulse.acquisitionservice.commons.acquisitionMdnsServiceLabels
import vet.inpulse.acquisitionservice.commons.toModel
import vet.inpulse.android.cloud.CloudController
import vet.inpulse.core.acquisitionservice.models.AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineStub
import vet.inpulse.core.acquisitionservice.models.EmptyMsg
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.MonitorEventType
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.inmonitor.AppRunner
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.listing.ListingActivity
import vet.inpulse.inmonitor.profiles.DrugManagerActivity
import vet.inpulse.inmonitor.profiles.EventManagerActivity
import vet.inpulse.inmonitor.views.ChartPreviewPopup
import vet.inpulse.core.models.utils.UtilityFrequency
import vet.inpulse.libcomm.core.mdns.MdnsClient

/** Jobs 4-6 of the monitor screen, from the picker's simulation start on a signed-in app. */
@RunWith(AppRunner::class)
class MonitorSessionTest {
    companion object {
        private val backend = BackendStandIn()

        @BeforeClass @JvmStatic
        fun hosts() {
            System.setProperty("INMONITOR_BACKEND", backend.start())
            System.setProperty("INMONITOR_MDNS_ADDRESS", "127.0.0.1")
            // The mDNS port comes from a throwaway socket bound to port 0, so it is a port the
            // system had free at that moment.
            System.setProperty("INMONITOR_MDNS_PORT", DatagramSocket(0).use { it.localPort }.toString())
            // A confirmed account, so that record's login needs no confirmation step.
            backend.register("ana@clinic.test", "secret", "Ana", "Silva", confirmed = true)
        }

        @AfterClass @JvmStatic
        fun stopHosts() = backend.stop()
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Resolved on first use inside a test: JUnit builds a new instance for each test, and tearDown
     * stops Koin after each one.
     */
    private val repo by lazy { GlobalContext.get().get<ClientDataRepository>() }
    /**
     * Set only by monitor; tearDown reads it only when the service's running flag is up.
     */
    private lateinit var service: ServiceController<MonitorAcquisitionService>

    @After
    fun tearDown() {
        // Guarded by the static running flag, since leavingKeepsTheServiceAndTheListingReturnsToIt
        // destroys the service itself and clears the flag.
        if (MonitorAcquisitionService.serviceRunning.get()) service.destroy()
        stopKoin()
    }

    /**
     * Each round sleeps for real, so background network and database work can post results, then
     * idles the main looper by 100 ms to run them; the default 20 rounds give about 2 s of each.
     */
    private fun settle(times: Int = 20) = repeat(times) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Signs in and saves a record, as the listing's record screen does before it opens the picker. */
    private fun record(refCode: String? = null): UUID = runBlocking {
        // Logs in through the Koin-provided cloud controller; settle lets the login's follow-up
        // work on the main looper run before the record is saved.
        GlobalContext.get().get<CloudController>().login("ana@clinic.test", "secret").getOrThrow()
        settle()
        // The saved record's id keys the picker intent and every later stream, event and report
        // check; !! throws if the repository returns none.
        repo.saveAnestheticRecord(AnestheticRecord(refCode = refCode), true).getOrThrow().id!!
    }

    /** The picker's simulation start; the host runs the service that it starts and binds. Gives the monitor screen it opens. */
    private fun monitor(recordId: UUID?): ActivityController<MonitorAcquisitionActivity> {
        // The service is created, started and bound before the picker exists, so the picker's
        // bindService gets this instance rather than a system one.
        service = Robolectric.buildService(MonitorAcquisitionService::class.java).create().startCommand(0, 1)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MonitorAcquisitionService::class.java), service.get().onBind(null))
        // With a record id, the record picker in presentation mode; without one, the simulation
        // start that needs no record.
        val intent = recordId?.let { MonitorDevicePickerActivity.startAcquisitionWithRecord(app, KnownSpecies.DOG, recordUuid = it, presentation = true) }
            ?: MonitorDevicePickerActivity.startAcquisitionPresentation(app) // the listing drawer's simulation
        Robolectric.buildActivity(MonitorDevicePickerActivity::class.java, intent).setup()
        // About 5 s of settling gives the picker time to bind and open the monitor screen. The
        // started activity is then read once, not polled, so a slower start fails the assertion.
        settle(50)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MonitorAcquisitionActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MonitorAcquisitionActivity::class.java, next).setup().also { settle() }
    }

    /**
     * performIdentifierAction returns true only when the menu handled the item, so an absent or
     * unhandled item fails here; settle(5) then runs the resulting work for about half a second.
     */
    private fun menu(screen: ActivityController<MonitorAcquisitionActivity>, id: Int) =
        assertTrue(screen.get().toolbar.menu.performIdentifierAction(id, 0)).also { settle(5) }

    /**
     * Presses the positive button of the most recent dialog; a dialog that is not an AlertDialog
     * fails the cast.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { settle(5) }

    private fun listing() = Robolectric.buildActivity(ListingActivity::class.java).setup().get().also { settle() }

    /** Job 4: a recording on a record saves its streams; the listing shows the record with them. */
    @Test
    fun recordingSavesTheRecordAndItsStreams() {
        val id = record()
        val screen = monitor(id)
        menu(screen, R.id.start_recording)
        fun streams(type: StreamDataType) = runBlocking { repo.listStreamDataHeadersFromRecordAndType(id, type).getOrThrow() }
        // Up to 150 checks, each followed by about 0.2 s of settling, until the record has both
        // temperature and SpO2 stream headers. The loop never fails on its own; the assertions
        // after it do.
        for (i in 1..150) if (streams(StreamDataType.TEMP_STREAM).isEmpty() || streams(StreamDataType.SPO2_STREAM).isEmpty()) settle(1)
        assertTrue(service.get().isRecording())
        assertTrue(screen.get().toolbar.menu.findItem(R.id.stop_recording).isVisible)
        // Stopping asks for confirmation; once it is confirmed, recording stops and the screen
        // finishes with RESULT_OK.
        menu(screen, R.id.stop_recording)
        confirm()
        assertFalse(service.get().isRecording())
        assertTrue(screen.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).resultCode)
        // The org's settings keep raw ECG out
        for (type in listOf(StreamDataType.SPO2_STREAM, StreamDataType.TEMP_STREAM, StreamDataType.PPG_STREAM)) assertTrue(streams(type).isNotEmpty())
        assertTrue(streams(StreamDataType.ECG_STREAM).isEmpty())
        val rows = listing().findViewById<RecyclerView>(R.id.recycler_view)
        // The listing shows the record with the date of its data and its upload state
        val row = (rows.getChildAt(rows.childCount - 1) as ViewGroup).let { row -> (0 until row.childCount).map(row::getChildAt) }
        assertFalse(row.any { (it as? TextView)?.text.toString() == app.getString(vet.inpulse.android.R.string.inp_no_date) })
        // single throws unless exactly one ImageView is among the row's children, and that one
        // must be visible.
        assertEquals(View.VISIBLE, row.single { it is ImageView }.visibility)
    }

    /** Job 5: the event and infusion managers open on the record; gains, speed, mains and theme are kept; the chart preview opens. */
    @Test
    fun eventsInfusionsSettingsAndChartDuringMonitoring() {
        val id = record()
        var screen = monitor(id)
        menu(screen, R.id.start_recording)
        menu(screen, R.id.add_event)
        val events = shadowOf(app).nextStartedActivity
        // Each manager must be started with the record's id, as a string under its own
        // KEY_RECORD_ID; comparing pairs checks the class and the extra in one assertion.
        assertEquals(EventManagerActivity::class.java.name to id.toString(), events.component!!.className to events.getStringExtra(EventManagerActivity.KEY_RECORD_ID))
        menu(screen, R.id.add_drug_infusion)
        val drugs = shadowOf(app).nextStartedActivity
        assertEquals(DrugManagerActivity::class.java.name to id.toString(), drugs.component!!.className to drugs.getStringExtra(DrugManagerActivity.KEY_RECORD_ID))

        menu(screen, R.id.settings)
        val settings = shadowOf(app).latestPopupWindow.contentView
        settings.findViewById<Chip>(R.id.ecg_gain_preset_2n).performClick()
        settings.findViewById<Chip>(R.id.trace_speed_25).performClick()
        // The chips are clicked on the popup's content; only the mains choice is read back from
        // the service here, after settle(10).
        settings.findViewById<Chip>(R.id.utility_frequency_50).performClick()
        settle(10)
        assertEquals(UtilityFrequency._50Hz, service.get().utilityFrequency)
        menu(screen, R.id.day_night)
        // After day_night the screen is in day mode, and the preferences must hold the same below.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, screen.get().delegate.localNightMode)
        // A new monitor screen draws and shows what was set
        screen = Robolectric.buildActivity(MonitorAcquisitionActivity::class.java).setup().also { settle() }
        // Preset 2n and speed 25 must read back as gain 20 and speed 25 on the first derivation's
        // settings of the rebuilt screen.
        assertEquals(20f to 25f, screen.get().settings!!.derivationSettings[0].let { it.gain to it.speed })
        // MODE_NIGHT_YES is only the fallback, so this passes only if day mode was saved.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, app.getSharedPreferences(MonitorAcquisitionActivity.THEME_SETTINGS, 0)
            .getInt(MonitorAcquisitionActivity.DAY_NIGHT, AppCompatDelegate.MODE_NIGHT_YES))
        menu(screen, R.id.settings)
        val reopened = shadowOf(app).latestPopupWindow.contentView
        // Each chip group's checked chip must be the chip clicked before the screen was rebuilt.
        assertEquals(listOf(R.id.ecg_gain_preset_2n, R.id.trace_speed_25, R.id.utility_frequency_50),
            listOf(R.id.ecg_gain_presets, R.id.trace_speed_group, R.id.utility_frequency_group).map { reopened.findViewById<ChipGroup>(it).checkedChipId })

        menu(screen, R.id.generate_pdf)
        settle(10)
        // The chart preview is found as the application's latest popup window.
        assertTrue(shadowOf(app).latestPopupWindow is ChartPreviewPopup)
    }

    /** Job 9 from the service: a client finds its gRPC host over mDNS, connects at the advertised port, gets live data and the record's report, with or without data. */
    @Test
    fun grpcHostServesLiveDataAndTheCurrentRecordsReport() {
        val id = record("R-7")
        monitor(id)
        // A unicast mDNS query for the acquisition service's labels, waiting 2 seconds; single
        // fails if no host answers or if several do.
        val found = runBlocking { MdnsClient().queryService(acquisitionMdnsServiceLabels, 2.seconds, unicast = true).getOrThrow().single() }
        // Plaintext channel to the single advertised IPv4 address, at the advertised port.
        val channel = Grpc.newChannelBuilderForAddress(found.ipv4Addresses.single().hostAddress, found.port, InsecureChannelCredentials.create()).build()
        val client = AcquisitionServiceCoroutineStub(channel)
        val empty = EmptyMsg.getDefaultInstance()
        try {
            runBlocking {
                // One 30-second limit covers the stream wait and both report requests.
                withTimeout(30_000) {
                    // Skips zero samples and expects the first positive SpO2 to be within 2 of 95.
                    assertEquals(95f, client.ppgSpo2Stream(empty).first { it.value > 0 }.value, 2f)
                    // Before the record has any data, its times are absent
                    val before = client.requestReportData(empty).toModel()
                    // In the model, the absent first-data time reads as 0, and the ref code comes
                    // back with a "Ref: " prefix.
                    assertEquals("Ref: R-7" to 0L, before.examRefCode to before.firstDataTime)
                    // The event is saved straight into the repository, not through the client, so
                    // the next report must show the stored data as it stands when the report is
                    // requested.
                    repo.saveMonitorEvent(MonitorEventElement(1_100, "Intubation", MonitorEventType.SURGERY_START, UUID.randomUUID()), id).getOrThrow()
                    val report = client.requestReportData(empty).toModel()
                    assertEquals("Ref: R-7" to "Intubation", report.examRefCode to report.monitorEventList.single().eventDescription)
                }
            }
        } finally {
            // In finally, so the channel is shut down even when an assertion or the timeout
            // throws.
            channel.shutdownNow()
        }
    }

    /** Job 6: the service outlives the screen, the listing's button returns to it, closing the screen ends it. */
    @Test
    fun leavingKeepsTheServiceAndTheListingReturnsToIt() {
        record()
        // Only the screen is torn down; the service must still be running afterwards.
        monitor(null).pause().stop().destroy()
        settle()
        assertTrue(MonitorAcquisitionService.serviceRunning.get())
        val listing = listing()
        val fab = listing.findViewById<View>(R.id.go_to_current_acquisition)
        // With the service still running, the listing's button must be visible, and clicking it
        // must start the monitor screen again.
        assertEquals(View.VISIBLE, fab.visibility)
        fab.performClick()
        val back = shadowOf(app).nextStartedActivity
        assertEquals(MonitorAcquisitionActivity::class.java.name, back.component!!.className)
        val screen = Robolectric.buildActivity(MonitorAcquisitionActivity::class.java, back).setup().also { settle() }
        // The reopened screen must hold the same service instance, reached through the binder
        // registered in monitor.
        assertEquals(service.get(), screen.get().service.value)
        screen.get().onBackPressed()
        settle(1)
        // Back asks for confirmation; confirming must make the service stop itself, and destroy
        // then clears the running flag.
        confirm()
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        assertFalse(MonitorAcquisitionService.serviceRunning.get())
    }
}
