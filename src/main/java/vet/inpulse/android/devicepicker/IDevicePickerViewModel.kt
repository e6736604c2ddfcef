/*
 * Defines what a device-picker screen's view model offers the UI. Read-only StateFlows carry what
 * the screen shows: the device list, details of the chosen device, Wi-Fi scanning and connect
 * popups, the friendly-name editor, locator status and firmware update. A SharedFlow carries
 * one-off notifications, and plain functions receive UI events. Several states hold a nullable
 * click handler instead of a value. Locating starts with startLocating and stops either with the
 * suspending stopLocating or with stopLocatingNow, which does not suspend. The generic Device type
 * appears only as the result of getDeviceFromListItem.
 */
package vet.inpulse.android.devicepicker

import vet.inpulse.android.devicepicker.firmware_updater.IFirmwareUpdateVm

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IDevicePickerViewModel<Device> {
  val showing: StateFlow<DevicePickerViewShowing>
  val deviceList: StateFlow<List<DeviceListItem>>
  val firmwareVersion: StateFlow<String?>
  val mac: StateFlow<String?>
  val serial: StateFlow<String?>
  val friendlyNameAvailable: StateFlow<Boolean>
  val enabledButtons: StateFlow<Boolean>
  /**
   * Holds the handler the UI calls for a friendly-name click, or null when there is none.
   */
  val onFriendlyNameClicked: StateFlow<(() -> Unit)?>

  val notificationFlow: SharedFlow<Notification>

  val wifiAvailable: StateFlow<Boolean?>

  val wifiScanning: StateFlow<Boolean>
  val wifiHasConfiguration: StateFlow<Boolean>
  val networkItems: StateFlow<List<WifiNetworkItemModel>>
  val wifiText: StateFlow<String?>

  val wifiNetworkName: StateFlow<String?>
  val wifiConnectPopupOpen: StateFlow<Boolean>
  val wifiConnectPopupState: StateFlow<WifiPopupState>

  val wifiScannerShowing: StateFlow<Boolean>

  val friendlyName: StateFlow<String?>
  val friendlyNamePopupShowing: StateFlow<Boolean>

  val locatorStatus: StateFlow<LocatorStatus>

  val onWifiClicked: StateFlow<(() -> Unit)?>

  fun startLocating()
  suspend fun stopLocating()
  fun stopLocatingNow()

  fun onStartAcquisition(device: DeviceListItem, iface: DeviceInterface)

  fun onConfig(device: DeviceListItem, iface: DeviceInterface)

  /** Notify app about a change in connecting status */
  fun setIsConnecting(isConnecting: Boolean)

  fun onDeviceEndConfig(restartLocate: Boolean)

  fun onWifiItemClicked(wifiNetworkItemModel: WifiNetworkItemModel)

  fun onWifiConnect(password: String?)

  fun onWifiConnectDismiss()

  fun onWifiDisconnect()

  fun onWifiScanDismiss(): Boolean

  fun onWifiClearConfiguration()

  fun onFriendlyNameSave(friendlyName: String)
  fun onFriendlyNameDismiss()

  /**
   * Type is an open marker interface, so more notification kinds can implement it beside
   * DeviceDisconnected. The optional action defaults to null.
   */
  data class Notification(val type: Type, val action: (() -> Unit)? = null) {
    interface Type
    data class DeviceDisconnected(val deviceName: String) : Type
  }

  fun getDeviceFromListItem(
      item: DeviceListItem,
      iface: DeviceInterface
  ): Device?

  val firmwareUpdateVm: IFirmwareUpdateVm

  val onFirmwareUpdateClicked: StateFlow<(() -> Unit)?>
  fun onFirmwareUpdateClose()

  val hasFirmwareUpdateAvailable: StateFlow<Boolean?>

  fun onStartUpdatingFirmware()

  /**
   * Stores an object under a string key; getState returns it as Any?, so the caller must cast it
   * back.
   */
  fun saveState(
      key: String,
      obj: Any
  )
  fun getState(key: String): Any?

  val connectingPopupShowing: StateFlow<Boolean>
}
