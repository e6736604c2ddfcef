/*
 * Connects a device to a chosen access point and moves the Wi-Fi popup through the outcome. It
 * builds connection info (open auth when there is no password, a pre-shared key otherwise),
 * cancels the running scan, configures the network, then waits for the device to confirm the
 * connection. On failure and on success the popup gets a state that carries a dismiss action bound
 * to the model; success also records the SSID and hides the scanner. If the scanner is still
 * showing at the end, a new scan job is launched in the model's config scope.
 */
package vet.inpulse.android.devicepicker.vm

import android.util.Log
import kotlinx.coroutines.launch
import vet.inpulse.android.devicepicker.WifiPopupState
import vet.inpulse.libcomm.core.device.data.AccessPoint
import vet.inpulse.libcomm.core.device.data.WifiAuth
import vet.inpulse.libcomm.core.device.data.WifiConnectResult
import vet.inpulse.libcomm.core.device.data.WifiConnectionInfo
import vet.inpulse.libcomm.core.device.module.WifiModule
import vet.inpulse.libcomm.core.device.types.Device

internal class WifiConnectAction(
    private val password: String?,
    private val ap: AccessPoint,
    private val model: DevicePickerViewModel,
    private val device: Device
) {
    suspend operator fun invoke() {
        val info = when (password) {
            null -> WifiConnectionInfo(ap.ssid, WifiAuth.Open)
            else -> WifiConnectionInfo(ap.ssid, WifiAuth.PreSharedKey(ap.authMode, password))
        }
        Log.d("vm", "connecting wifi to ssid: ${ap.ssid}")
        // Stop the running wifi scan before configuring the network
        model.wifiScanJob?.cancel()
        // The cast throws ClassCastException unless the device implements WifiModule, so only
        // Wi-Fi capable devices may be passed in.
        val wifi = device as WifiModule
        val result = wifi.configureWifiNetwork(info)
        // If configuring fails, no popup state is set and control falls through to the scan
        // restart below.
        if (result.isSuccess) {
            // After configuring wifi, we need to wait for the device to confirm connection (or
            // timeout).
            model.wifiConnectPopupState.value = WifiPopupState.Connecting(
                ap.ssid,
                CancelWifiConnectJob(model)
            )
            // Waits up to 20 seconds, allowing at most two disconnect events before the device
            // reports failure.
            when (val connResult = wifi.waitForWifiConnection(timeoutMillis = 20_000L, maxDisconnects = 2)) {
                is WifiConnectResult.Failed -> {
                    val error = when (connResult.reason) {
                        // Too many disconnects are shown as a wrong password; any other failure
                        // reason is shown as a timeout.
                        WifiConnectResult.Failed.Reason.EXCEEDED_NUMBER_OF_DISCONNECT_EVENTS ->
                            WifiPopupState.Error.ErrorType.WrongPassword
                        else -> WifiPopupState.Error.ErrorType.Timeout
                    }
                    model.wifiConnectPopupState.value = WifiPopupState.Error(
                        ap.ssid,
                        error,
                        ResetWifiConnectPopupFirst(model)
                    )
                    model.onWifiDisconnect()
                }
                is WifiConnectResult.Success -> {
                    model.wifiHasConfiguration.value = true
                    model.wifiText.value = ap.ssid
                    model.wifiConnectPopupState.value = WifiPopupState.Success(
                        ap.ssid,
                        ResetWifiConnectPopupSecond(model)
                    )
                    model.wifiScannerShowing.value = false
                }
                else -> {}
            }

        }
        // If the scanner UI is still showing, start scanning again
        if (model.wifiScannerShowing.value) {
            // The new job is stored so a later connect can cancel it; with a null configScope the
            // field becomes null and no scan runs.
            model.wifiScanJob = model.configScope?.launch {
                model.wifiScannerJob(device as WifiModule)
            }
        }
    }
}
