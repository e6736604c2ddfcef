/*
 * Starts each debug screen under Robolectric and checks what its views draw, using ShadowCanvas's
 * records of draw calls or a canvas that captures them. The class runs on a plain Application. The
 * two tests that need the app's Koin graph, the monitor service and sync switch to InMonitorApp
 * with a method-level @Config. One BackendStandIn serves the class, and the Koin context is
 * stopped after each test. Background results are awaited by polling: sleep in real time, then
 * idle the main looper, for a bounded number of rounds.
 */
package vet.inpulse.inmonitor

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.work.WorkManager
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStandIn
import vet.inpulse.android.cloud.CloudController
import vet.inpulse.android.sync.SyncWorkerShared
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.inmonitor.sync.SyncErrorOutputActivity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCanvas
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLegacyPath
import vet.inpulse.inmonitor.service.MonitorAcquisitionActivity
import vet.inpulse.inmonitor.service.MonitorAcquisitionService
import vet.inpulse.inmonitor.service.ServiceTestActivity
import vet.inpulse.inmonitor.utils.GraphTestActivity
import vet.inpulse.inmonitor.utils.LibcommDebugPopup
import vet.inpulse.inmonitor.utils.NibpHistoryViewTestActivity
import vet.inpulse.inmonitor.utils.OnlineOscillometryTestActivity
import vet.inpulse.inmonitor.utils.TestBatteryDrawableActivity

/**
 * Job 1: each test screen, started as its manifest entry starts it (the libcomm log popup from the monitor's menu),
 * shows its data. Job 2: the sync error screen shows
 * the error of a sync that failed against the backend stand-in, and none after one that passed.
 */
@RunWith(AppRunner::class)
@Config(application = Application::class)
class TestScreensTest {
    /**
     * The backend is started before the first test and stopped after the last, with its address
     * passed in the INMONITOR_BACKEND property.
     */
    companion object {
        private val backend = BackendStandIn()

        @BeforeClass @JvmStatic
        fun host() { System.setProperty("INMONITOR_BACKEND", backend.start()) }

        @AfterClass @JvmStatic
        fun stopHost() = backend.stop()
    }

    /**
     * A new value for each test, because JUnit makes a new instance per test method.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    /**
     * With the default 0 this runs only the tasks already due; with ms given it first moves the
     * looper's clock forward by that much.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Draws the laid-out view on a canvas that records what is drawn. */
    private fun View.drawn(canvas: Canvas = Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))): ShadowCanvas {
        // The default canvas's bitmap takes the view's size, so the view must already be laid out
        // with a width and height above zero.
        draw(canvas)
        // The shadow holds the recorded lines, paths and texts that the tests query.
        return shadowOf(canvas)
    }

    @Test
    fun graphPlotsTheParabola() {
        val activity = Robolectric.buildActivity(GraphTestActivity::class.java).setup().get()
        // The chart is drawn once into a fresh recording canvas.
        val canvas = activity.lineChart.drawn()
        // The two axes and the 100 segments between the 101 points of x²
        assertEquals(102, canvas.linePaintHistoryCount)
        // Indices 0 and 1 are the axes, so 2 is the first curve segment and 101 the last. Screen y
        // grows downward, so this asserts the curve ends higher than it starts.
        assertTrue(canvas.getDrawnLine(101).stopY < canvas.getDrawnLine(2).startY)
        // The curve's label is drawn somewhere among the text events.
        assertTrue((0 until canvas.textHistoryCount).any { canvas.getDrawnTextEvent(it).text == "x²" })
    }

    @Test
    fun nibpHistoryShowsTenReadings() {
        val activity = Robolectric.buildActivity(NibpHistoryViewTestActivity::class.java).setup().get()
        // The history view, laid out by setup, is drawn once.
        val canvas = activity.findViewById<View>(R.id.nibp_history).drawn()
        // The systolic-to-diastolic line of each reading is the only vertical one.
        assertEquals(10, (0 until canvas.linePaintHistoryCount).map { canvas.getDrawnLine(it) }.count { it.startX == it.stopX })
    }

    @Test
    fun oscillometryShowsTheGeneratedSineUntilReset() {
        val activity = Robolectric.buildActivity(OnlineOscillometryTestActivity::class.java).setup().get()
        val view = activity.findViewById<View>(R.id.oscillometry_view)
        // Holds the float array from the most recent drawLines call with offset 0, copied to its
        // count.
        var frame = FloatArray(0)
        // Captures the points instead of drawing them. Only this drawLines overload is overridden.
        val canvas = object : Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) {
            override fun drawLines(pts: FloatArray, offset: Int, count: Int, paint: Paint) {
                if (offset == 0) frame = pts.copyOf(count)
            }
        }
        // A second of 100-sample ticks, each drawn, makes one period of the sine
        repeat(10) { idle(100); view.drawn(canvas) }
        // 2000 floats, which drawLines reads as 500 segments of four coordinates each.
        assertEquals(2000, frame.size)
        // The odd indices are the y coordinates of the x, y pairs.
        val ys = frame.filterIndexed { i, _ -> i % 2 == 1 }
        // The trace spans the view's full height, within half a pixel at each end: its minimum
        // sits at the top and its maximum at the bottom.
        assertEquals(0f, ys.min(), 0.5f)
        assertEquals(view.height.toFloat(), ys.max(), 0.5f)

        activity.findViewById<View>(R.id.reset).performClick()
        // Cleared so that a capture made before the reset cannot pass the check.
        frame = FloatArray(0)
        view.drawn(canvas)
        // Empty means that after the reset drawLines was either not called or called with no
        // points.
        assertEquals(0, frame.size)
    }

    @Test
    fun batteryStepsItsLevel() {
        val activity = Robolectric.buildActivity(TestBatteryDrawableActivity::class.java).setup().get()
        // The checks read the view binding's views directly.
        with(activity.binding) {
            plus.performClick()
            plus.performClick()
            minus.performClick()
            // Two steps up and one down are expected to end at level 1, shown both on the drawable
            // and in the level text.
            assertEquals(1, batteryTest.drawable.level)
            assertEquals("1", currentLevel.text)
            // One click both sets the image's activated state and changes the button's label.
            active.performClick()
            assertTrue(batteryTest.isActivated)
            assertEquals("Active", active.text)
        }
    }

    @Test
    fun serviceTestBindsTheServiceAndPlotsTheRecording() {
        val activity = Robolectric.buildActivity(ServiceTestActivity::class.java).setup().get()
        // The activity's start of the acquisition service is recorded on the application's shadow.
        val started = shadowOf(app).nextStartedService
        assertEquals(MonitorAcquisitionService::class.java.name, started.component!!.className)
        // The activity itself is the ServiceConnection passed to bindService.
        assertTrue(activity in shadowOf(app).boundServiceConnections)
        // The number of lines in the raw recording is the expected number of points in the drawn
        // path.
        val lines = app.resources.openRawResource(R.raw.oscillometry2).bufferedReader().readLines().size
        val graph = activity.findViewById<View>(R.id.graph_view)
        var canvas = graph.drawn()
        // The file is read in the background; then the deflation and the recording, a point a line, are drawn
        for (i in 1..50) if (canvas.pathPaintHistoryCount < 2) { Thread.sleep(100); idle(); canvas = graph.drawn() }
        // Path 1 is the recording, and its point count must equal the file's line count: one point
        // for each line.
        assertEquals(lines, Shadow.extract<ShadowLegacyPath>(canvas.getDrawnPath(1)).points.size)
    }

    /**
     * This overrides the class's plain Application, so the app's Koin graph and logging are set
     * up.
     */
    @Test @Config(application = InMonitorApp::class)
    fun monitorMenuOpensTheLibcommLog() {
        // The service is created by Robolectric rather than started by the activity, so its binder
        // can be handed out below.
        val service = Robolectric.buildService(MonitorAcquisitionService::class.java).create().get()
        // Any bindService call for this component now connects to this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MonitorAcquisitionService::class.java), service.onBind(null))
        val activity = Robolectric.buildActivity(MonitorAcquisitionActivity::class.java).setup().get()
        // Delivers the service connection's callback before the menu is used.
        idle()
        // performIdentifierAction returns true only when the item was handled.
        assertTrue(activity.toolbar.menu.performIdentifierAction(R.id.libcomm_debug, 0))
        val log = (ShadowDialog.getLatestDialog() as LibcommDebugPopup).findViewById<TextView>(R.id.log)
        // Runs the popup's posted work before the log line is written.
        idle()
        libcommLogModule.getLogger("locator").i { "device found" }
        for (i in 1..50) if (log.text.isEmpty()) { Thread.sleep(100); idle() }
        // The popup shows each entry as "tag: message" followed by a newline.
        assertTrue(log.text.startsWith("locator: device found\n"))
    }

    @Test @Config(application = InMonitorApp::class)
    fun syncErrorScreenShowsTheLastSyncsError() {
        backend.register("ana@clinic.test", "secret", "Ana", "Silva", confirmed = true)
        // A validated network meets WorkManager's network constraint, so the requested sync can
        // run.
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        val validated = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, validated)
        // Creates a session directly through CloudController, which the sync needs.
        runBlocking { GlobalContext.get().get<CloudController>().login("ana@clinic.test", "secret").getOrThrow() }
        // Requests a sync and waits for it to end, then opens the error screen and returns its
        // text. The sync must be accepted, and the unique work must have exactly one entry, or
        // single() throws.
        fun syncThenShow(): String {
            assertTrue((app as InMonitorApp).requestSync())
            val work = WorkManager.getInstance(app)
            // Polls up to 300 times, about 30 s of real time, until the work reaches a finished
            // state.
            for (i in 1..300) if (!work.getWorkInfosForUniqueWork(SyncWorkerShared.WORK_MANAGER_UNIQUE_WORK_NAME).get().single().state.isFinished) { Thread.sleep(100); idle() }
            val text = Robolectric.buildActivity(SyncErrorOutputActivity::class.java).setup().get().findViewById<TextView>(R.id.sync_error_text)
            // The screen fills its text in the background, so it is polled as well.
            for (i in 1..50) if (text.text.isEmpty()) { Thread.sleep(100); idle() }
            return text.text.toString()
        }
        // The first sync meets only data the app can read, so the screen reports no error.
        assertEquals("No errors.", syncThenShow())
        // A patient that the server holds in a form the app can't read fails the sync
        backend.orgs.values.single().entities.getValue("PATIENT")[UUID.randomUUID().toString()] = ObjectMapper().createObjectNode().put("lastModified", "soon")
        // The text is also passed as the assertion's message, so a failure shows what the screen
        // said.
        with(syncThenShow()) { assertTrue(this, startsWith("0 -> error: ") && "\"soon\"" in this) }
    }
}
