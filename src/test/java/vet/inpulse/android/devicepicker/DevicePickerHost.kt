package vet.inpulse.android.devicepicker

import android.app.Application
import android.bluetooth.BluetoothManager
import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import java.net.DatagramSocket
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.backend.BackendStandIn
import stubs.device.NetworkDeviceStandIn
import vet.inpulse.android.BackendConfig
import vet.inpulse.android.devicepicker.fragment.DevicePickerFragment
import vet.inpulse.android.devicepicker.vm.DevicePickerViewModel
import vet.inpulse.core.client.shared.cloud.impl.ClientFileDownloader
import vet.inpulse.core.client.shared.sharedKoinModule
import vet.inpulse.libcomm.android.bluetooth.AndroidBluetoothScanner
import vet.inpulse.libcomm.android.usb.AndroidUsbScanner
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.locator.DeviceLocatorImpl
import vet.inpulse.libcomm.core.locator.network.mdns.MdnsScanner
import vet.inpulse.shared.all.cloud.FileDownloader


/**
 * The picker as a screen of the app hosts it (a DevicePickerFragment subclass in an activity, its dependencies from
 * Koin), finding the network device stand-in, which serves the simulation device, and taking its firmware from the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class DevicePickerHost {
    /** A host like the app's own picker screen: it takes the device that is chosen to start an acquisition. */
    class Host : DevicePickerFragment() {
        val chosen = mutableListOf<Device>()
        override val locatorService: LocatorService by inject()
        override fun consumePadding() = true
        override fun isMock() = false
        override fun isSimulation() = false
        override fun canStartAcquisition() = true
        override fun startAcquisition(selectedDevice: Device) { chosen += selectedDevice }
        override fun startSimulation() = Unit
    }

    private val backend = BackendStandIn()
    protected lateinit var device: NetworkDeviceStandIn
    protected val host = Host()
    protected val vm get() = host.viewModel.get() as DevicePickerViewModel

    @Before
    fun setUp() {
        System.setProperty("INMONITOR_BACKEND", backend.start())
        System.setProperty("INMONITOR_MDNS_ADDRESS", "127.0.0.1")
        System.setProperty("INMONITOR_MDNS_PORT", DatagramSocket(0).use { it.localPort }.toString())
        device = NetworkDeviceStandIn().also { assertTrue(it.start()) }
        val app = RuntimeEnvironment.getApplication()
        val scanners = listOf(AndroidUsbScanner(app), AndroidBluetoothScanner(app), MdnsScanner())
        startKoin {
            modules(sharedKoinModule(BackendConfig().streamsBaseUrl + "firmwares"), module {
                single { OkHttpClient() }
                single<FileDownloader> { ClientFileDownloader(get()) }
                single { LocatorService(app, DeviceLocatorImpl(scanners)) }
            })
        }
        shadowOf(app).grantPermissions(*requiredBtPermissions)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        // Frames come as the clock advances, so that the screen's running progress animations let it advance.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    }

    @After
    fun tearDown() {
        stopKoin()
        device.stop()
        backend.stop()
    }

    /** Chooses the listed device on its network interface for configuration, as the Configure button does. */
    protected fun configure() {
        val item = await { vm.deviceList.value.singleOrNull() }
        vm.onConfig(item, DeviceInterface.WIFI)
        await { vm.showing.value.takeIf { it is DevicePickerViewShowing.Configuring && vm.serial.value.isNotEmpty() } }
    }

    /** Runs the main looper until [value] gives something, for at most 30 s. */
    protected fun <T : Any> await(value: () -> T?): T {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    protected fun clickable(label: String) = host.clickable(label)
}

/** The click action of the enabled control that shows [label] on the picker's screen (the innermost where they nest). */
@OptIn(ExperimentalComposeUiApi::class)
fun DevicePickerFragment.clickable(label: String): (() -> Boolean)? {
    fun SemanticsNode.all(): Sequence<SemanticsNode> = sequenceOf(this) + children.asSequence().flatMap { it.all() }
    val root = (requireView() as ComposeView).getChildAt(0) as ViewRootForTest
    // Robolectric draws no frames, in which Compose would measure what changed (a list's new rows), so it is measured
    // here, as Compose's own test rule does
    root.measureAndLayoutForTest()
    return root.semanticsOwner.unmergedRootSemanticsNode.all().lastOrNull { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Disabled) == null &&
            node.all().any { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == label } == true }
    }?.config?.get(SemanticsActions.OnClick)?.action
}
