package vet.inpulse.inmonitor.service

import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import java.net.DatagramSocket
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import stubs.backend.BackendStandIn
import stubs.device.NetworkDeviceStandIn
import vet.inpulse.android.devicepicker.clickable
import vet.inpulse.android.devicepicker.fragment.DevicePickerFragment
import vet.inpulse.android.devicepicker.requiredBtPermissions
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.AppRunner

/**
 * The monitor screen as the app opens it, with its hosts: the backend and network-device stand-ins on loopback, the
 * app with its Koin, and the system's part for the monitoring service (the host runs the service that the picker
 * starts and hands its binder to every binding, as the system does).
 */
@RunWith(AppRunner::class)
abstract class MonitorHost {
    companion object {
        private val backend = BackendStandIn()
        @JvmStatic protected lateinit var device: NetworkDeviceStandIn

        @BeforeClass @JvmStatic
        fun hosts() {
            System.setProperty("INMONITOR_BACKEND", backend.start())
            System.setProperty("INMONITOR_MDNS_ADDRESS", "127.0.0.1")
            System.setProperty("INMONITOR_MDNS_PORT", DatagramSocket(0).use { it.localPort }.toString())
            device = NetworkDeviceStandIn().also { it.start() }
        }

        @AfterClass @JvmStatic
        fun stopHosts() {
            device.stop()
            backend.stop()
        }
    }

    protected val app = RuntimeEnvironment.getApplication()
    protected val serviceController: ServiceController<MonitorAcquisitionService> =
        Robolectric.buildService(MonitorAcquisitionService::class.java).create()
    protected val service get() = serviceController.get()

    @Before
    fun system() {
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MonitorAcquisitionService::class.java), service.onBind(null))
        shadowOf(app).grantPermissions(*requiredBtPermissions)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        // Frames come as the clock advances, so that the picker's running animations let the looper idle.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        // Off the main thread, which the acquisition's last work may still need
        val stopping = Thread { service.stopService() }.apply { start() }
        await { Unit.takeUnless { stopping.isAlive } }
        serviceController.destroy()
        stopKoin()
    }

    /** Opens the picker with [intent] as the app builds it (MonitorDevicePickerActivity's companion). */
    protected fun picker(intent: Intent): ActivityController<MonitorDevicePickerActivity> =
        Robolectric.buildActivity(MonitorDevicePickerActivity::class.java, intent).setup()

    /** Runs the service that the picker started, waits for the monitor screen it opens, and opens that. */
    protected fun monitor(): ActivityController<MonitorAcquisitionActivity> {
        val started = await { shadowOf(app).nextStartedService }
        assertEquals(MonitorAcquisitionService::class.java.name, started.component!!.className)
        serviceController.withIntent(started).startCommand(0, 1)
        val next = await { shadowOf(app).nextStartedActivity }
        assertEquals(MonitorAcquisitionActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MonitorAcquisitionActivity::class.java, next).setup()
    }

    /** The monitor screen on the simulation, opened from the listing's simulation item. */
    protected fun simulation(): ActivityController<MonitorAcquisitionActivity> {
        picker(MonitorDevicePickerActivity.startAcquisitionPresentation(app))
        return monitor()
    }

    /** The monitor screen on the network device, picked in the picker that the welcome screen's "start monitoring" opens. */
    protected fun network(): ActivityController<MonitorAcquisitionActivity> {
        val picker = picker(MonitorDevicePickerActivity.startAcquisitionWithRecord(app, KnownSpecies.CAT)).get()
        val fragment = picker.supportFragmentManager.findFragmentById(R.id.device_picker_fragment) as DevicePickerFragment
        await { fragment.clickable(app.getString(vet.inpulse.android.R.string.inp_start_recording)) }()
        return monitor()
    }

    /** Runs the main looper for [seconds]. */
    protected fun settle(seconds: Int) = repeat(seconds * 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }

    /** Runs the main looper until [value] gives something, for at most [seconds]. */
    protected fun <T : Any> await(seconds: Int = 30, value: () -> T?): T {
        repeat(seconds * 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
