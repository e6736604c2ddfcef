/*
 * Hosts a Compose device picker whose view model is scoped to the activity, asks for the required
 * Bluetooth permissions, and then either asks the user to enable Bluetooth or starts locating
 * devices. onCreateView builds the view model (a mock or a real one), stores it in the shared
 * atomic reference, and wires list clicks to the subclass's startAcquisition or startSimulation.
 * Permission results, dialog choices and the enable-Bluetooth result all end in
 * locateOrRequestBluetooth, which decides how locating starts. Until the view has been composed
 * the reference is null, so the public forwarding methods do nothing.
 */
package vet.inpulse.android.devicepicker.fragment

import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.material.composethemeadapter.MdcTheme
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import vet.inpulse.android.devicepicker.DevicePicker
import vet.inpulse.android.devicepicker.IDevicePickerViewModel
import vet.inpulse.android.devicepicker.LocatorService
import vet.inpulse.android.devicepicker.requiredBtPermissions
import vet.inpulse.android.devicepicker.vm.DevicePickerViewModel
import vet.inpulse.android.utils.RequestBluetoothEnable
import vet.inpulse.android.utils.appLogModule
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.core.client.shared.cloud.FirmwareGetter
import vet.inpulse.shared.all.log.LoggerInterface
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

@OptIn(ExperimentalPermissionsApi::class)
abstract class DevicePickerFragment : Fragment(), KoinComponent {
    /**
     * Logger is keyed by the concrete subclass, so log lines show the subclass name.
     */
    protected val logger: LoggerInterface = appLogModule.getLogger(this::class)

    /**
     * Set from each enable-Bluetooth result; once true, locateOrRequestBluetooth stops launching
     * the enable request, so it stays true for this fragment instance.
     */
    private val hasDeniedEnableBluetooth: AtomicBoolean = AtomicBoolean(false)
    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires. The callback re-runs the locate decision with the updated
     * flag.
     */
    private val requestEnableBt = registerForActivityResult(RequestBluetoothEnable()) { isEnabled ->
        hasDeniedEnableBluetooth.set(!isEnabled)

        viewModel.get()?.also {
            locateOrRequestBluetooth(it)
        }
    }

    /**
     * Filled on every composition in onCreateView; null before that, which makes the forwarding
     * calls below no-ops.
     */
    val viewModel: AtomicReference<IDevicePickerViewModel<*>?> = AtomicReference(null)
    abstract fun consumePadding(): Boolean
    abstract val locatorService: LocatorService
    abstract fun isMock(): Boolean
    abstract fun isSimulation(): Boolean

    fun startLocating() {
        viewModel.get()?.startLocating()
    }

    fun stopLocatingNow() {
        viewModel.get()?.stopLocatingNow()
    }

    suspend fun stopLocating() {
        viewModel.get()?.stopLocating()
    }

    /** Provides a way to modify default behavior when devices in the list are clicked
     * returning true allows for the acquisition start sequence to be started, false forbids it
     * of course if false the device cannot go on to the acquisition either way
     */
    @Suppress("FunctionOnlyReturningConstant")
    open fun canStartAcquisition(): Boolean {
        return false
    }

    /**
     * Used when a device is clicked, to tell if the acquisition start sequence for a given device is allowed
     * @return a list of DeviceType that allow starting
     */
    open fun devicesAllowedToAcquire(): List<DeviceType> =
        DeviceType.values().toList()

    /**
     * Used when a device is clicked, to tell if the settings start sequence for a given device is allowed
     * @return a list of DeviceType that allow starting
     */
    open fun devicesAllowedToConfigure(): List<DeviceType> =
        listOf(
            DeviceType.INMONITOR_20,
            DeviceType.AGILE_V2,
            DeviceType.INCARDIO_V3,
            DeviceType.BPSCAN_V2
        )

    abstract fun startAcquisition(selectedDevice: Device)

    abstract fun startSimulation()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read once when the view is created, so overrides only take effect on the next
        // onCreateView.
        val canStart = canStartAcquisition()
        val allowedToAcquire = devicesAllowedToAcquire()
        val allowedToConfigure = devicesAllowedToConfigure()

        // Simulation starts as soon as the view is created, before any device is clicked.
        if (isSimulation()) startSimulation()
        return ComposeView(requireActivity()).apply {

            setContent {
                // With the activity as store owner, the view model outlives this fragment's view
                // and is shared within the activity; the factory runs only when the store has no
                // instance yet, so isMock is consulted just then.
                val thisViewModel: ViewModel = viewModel(
                    viewModelStoreOwner = requireActivity(),
                    factory = viewModelFactory {
                        addInitializer(ViewModel::class) {
                            if (isMock()) {
                                MockDevicePickerViewModel()
                            } else {
                                // Resolved lazily from Koin when read, which happens right away in
                                // the constructor call below.
                                val firmwareGetter: FirmwareGetter by inject()
                                DevicePickerViewModel(
                                    locatorService,
                                    firmwareGetter,
                                    requireActivity().cacheDir.resolve("firmwares")
                                )
                            }
                        }
                    }
                )

                // The factory only builds types used here as IDevicePickerViewModel, so the cast
                // is not checked at compile time.
                @Suppress("UNCHECKED_CAST")
                val devicePickerViewModel = thisViewModel as IDevicePickerViewModel<Device>

                // Set again on each recomposition; the activity store returns the same instance,
                // so the reference doesn't change.
                viewModel.set(devicePickerViewModel)
                MdcTheme(setDefaultFontFamily = true) {
                    // The two lambdas map a list item to its device type and check membership; if
                    // no device is found the type is null, contains returns false and the action
                    // is not allowed.
                    DevicePicker(
                        devicePickerViewModel,
                        consumePadding(),
                        canStart,
                        { item, model ->
                            allowedToAcquire.contains(
                                devicePickerViewModel.getDeviceFromListItem(item, model)
                                    ?.deviceInfo?.deviceType
                            )
                        },
                        { item, model ->
                            allowedToConfigure.contains(
                                devicePickerViewModel.getDeviceFromListItem(item, model)
                                    ?.deviceInfo?.deviceType
                            )
                        }
                    ) { item, model ->
                        val device = devicePickerViewModel.getDeviceFromListItem(item, model)
                        // In simulation mode a click starts the simulation whatever device was
                        // picked; otherwise acquisition starts only when the item resolves to a
                        // device.
                        if (isSimulation()) {
                            startSimulation()
                        } else device?.let {
                            startAcquisition(device)
                        }
                    }

                    // we must ask permissions
                    var openRequestPermissionDialog by remember { mutableStateOf(false) }

                    val mutablePermissions = requiredBtPermissions

                    // The callback gets a map of permission to granted; only when every entry is
                    // true does it close the dialog and go on. A denial leaves the flow to the
                    // rationale effect below.
                    val btPermissions = rememberMultiplePermissionsState(
                        permissions = mutablePermissions.toList()
                    ) {
                        Log.d("DevicePickerFragment", "btPermissions: $it")
                        // only go on once every requested permission was granted
                        if (it.values.all { granted -> granted }) {
                            openRequestPermissionDialog = false
                            locateOrRequestBluetooth(devicePickerViewModel)
                        }
                    }

                    // Keyed on shouldShowRationale so it re-runs when that value changes, opening
                    // the dialog when the system says a rationale is due.
                    LaunchedEffect(
                        key1 = "showPermissionRationale",
                        block = {
                            if (btPermissions.shouldShowRationale) {
                                openRequestPermissionDialog = true
                            }
                        },
                        key2 = btPermissions.shouldShowRationale
                    )

                    // The permission state is remembered, so this key stays the same and the
                    // request is launched once per entry into composition.
                    LaunchedEffect(btPermissions) {
                        btPermissions.launchMultiplePermissionRequest()
                    }

                    // Back press and outside taps are disabled, so the user must pick a button.
                    // Dismissing or cancelling still calls locateOrRequestBluetooth, which without
                    // permissions locates without Bluetooth.
                    if (openRequestPermissionDialog) {
                        AlertDialog(
                            onDismissRequest = {
                                openRequestPermissionDialog = false

                                locateOrRequestBluetooth(devicePickerViewModel)
                            },
                            confirmButton = {
                                if (btPermissions.shouldShowRationale) {
                                    // Both branches launch the same request; only the button label
                                    // differs.
                                    TextButton(
                                        onClick = {
                                            btPermissions.launchMultiplePermissionRequest()
                                        }
                                    ) {
                                        Text(stringResource(vet.inpulse.android.R.string.inp_bt_permission_request_deny))
                                    }
                                } else {
                                    TextButton(
                                        onClick = {
                                            btPermissions.launchMultiplePermissionRequest()
                                        }
                                    ) {
                                        Text(stringResource(vet.inpulse.android.R.string.inp_bt_permission_request))
                                    }
                                }
                            },
                            dismissButton = {
                                TextButton(
                                    onClick = {
                                        openRequestPermissionDialog = false

                                        locateOrRequestBluetooth(devicePickerViewModel)
                                    }
                                ) {
                                    Text(stringResource(android.R.string.cancel))
                                }
                            },
                            text = {
                                val textToShow = getTextToShowGivenPermissions(
                                    permissions = btPermissions.permissions,
                                    shouldShowRationale = btPermissions.shouldShowRationale
                                )
                                Text(textToShow)
                            },
                            properties = DialogProperties(
                                dismissOnBackPress = false,
                                dismissOnClickOutside = false
                            )

                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun getTextToShowGivenPermissions(
        permissions: List<PermissionState>,
        shouldShowRationale: Boolean
    ): String {
        // No permissions to explain gives empty dialog text.
        if (permissions.isEmpty()) return ""
        return if (shouldShowRationale) {
            // Up to API 30 (Android 11) one rationale is shown; Android 12 and later use a
            // separate text, matching that release's different Bluetooth permissions.
            val permissionText = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                vet.inpulse.android.R.string.inp_bt_permission_rationale
            } else {
                vet.inpulse.android.R.string.inp_bt_permission_rationale_android_12
            }

            stringResource(permissionText)
        } else {
            stringResource(vet.inpulse.android.R.string.inp_bt_permission_not_granted)
        }
    }

    private val locatingWithoutBluetooth: AtomicBoolean = AtomicBoolean(false)

    override fun onStop() {
        super.onStop()

        // Ending the device configuration with restartLocate = false first keeps it from
        // restarting the locate that the next call stops at once.
        viewModel.get()?.onDeviceEndConfig(restartLocate = false)
        viewModel.get()?.stopLocatingNow()
    }

    fun setIsConnecting(isConnecting: Boolean) {
        viewModel.get()?.setIsConnecting(isConnecting)
    }

    /**
     * Decision table: no adapter starts locating; adapter off, permissions granted and not denied
     * before launches the enable request; adapter on with permissions starts locating; missing
     * permissions or a past refusal locate without Bluetooth. Example: the user refuses enabling,
     * the callback sets the flag to true, and the re-entry logs and locates without Bluetooth.
     */
    private fun locateOrRequestBluetooth(
        viewModel: IDevicePickerViewModel<*>
    ) {
        // A detached fragment has no activity, which also yields a null adapter and goes straight
        // to locating.
        val adapter = activity
            ?.let { ContextCompat.getSystemService(it, BluetoothManager::class.java) }
            ?.adapter

        // without a bluetooth adapter locate right away
        if (adapter == null) {
            logger
                .d { "no bt adapter" }

            viewModel.startLocating()
            return
        }

        // Every required permission must be granted; one missing permission counts as having none.
        val hasPermissions = requiredBtPermissions
            .all {
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }

        if (hasDeniedEnableBluetooth.get()) {
            logger
                .d { "user denied bt enable" }
        } else {
            if (hasPermissions && !adapter.isEnabled) {
                logger
                    .d { "Launching requestEnableBt" }

                requestEnableBt.launch(Unit)
            } else if (hasPermissions && adapter.isEnabled) {
                logger
                    .d { "has permissions and adapter is enabled" }

                viewModel.startLocating()
            }

            // With permissions the work is done above, either the enable request or locating;
            // without them control drops to the no-Bluetooth path.
            if (hasPermissions) return
        }

        logger
            .d { "user doesn't want to use bluetooth" }

        locatingWithoutBluetooth.set(true)
        viewModel.startLocating()
    }
}
