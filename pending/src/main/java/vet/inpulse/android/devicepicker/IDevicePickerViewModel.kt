package vet.inpulse.android.devicepicker

import vet.inpulse.android.devicepicker.firmware_updater.IFirmwareUpdateVm

import y8.d0_2
import y8.n0_2

/**
 * Device is the type that getDeviceFromListItem builds from a list item and its chosen interface.
 */
interface IDevicePickerViewModel<Device> {
  val showing: n0_2<Boolean>
  val deviceList: n0_2<List<DeviceListItem>>
  val firmwareVersion: n0_2<String?>
  val mac: n0_2<String?>
  val serial: n0_2<String?>
  val friendlyNameAvailable: n0_2<Boolean>
  val enabledButtons: n0_2<Boolean>
  val onFriendlyNameClicked: n0_2<Boolean>

  val notificationFlow: d0_2<Notification?>

  /**
   * Null is a third state here, kept apart from false.
   */
  val wifiAvailable: n0_2<Boolean?>

  val wifiScanning: n0_2<Boolean>
  val wifiHasConfiguration: n0_2<Boolean>
  val networkItems: n0_2<List<WifiNetworkItemModel>>
  val wifiText: n0_2<String?>

  val wifiNetworkName: n0_2<String?>
  val wifiConnectPopupOpen: n0_2<Boolean>
  val wifiConnectPopupState: n0_2<WifiCxPopupState?>

  val wifiScannerShowing: n0_2<Boolean>

  val friendlyName: n0_2<String?>
  val friendlyNamePopupShowing: n0_2<Boolean>

  val locatorStatus: n0_2<LocatorStatus>

  val onWifiClicked: n0_2<Boolean>

  fun startLocating()
  /**
   * stopLocating suspends; stopLocatingNow is the non-suspending form for callers outside a
   * coroutine.
   */
  suspend fun stopLocating()
  fun stopLocatingNow()

  fun onStartAcquisition(device: DeviceListItem, iface: DeviceInterface)

  fun onConfig(device: DeviceListItem, iface: DeviceInterface)

  /** Notify app about a change in connecting status */
  fun setIsConnecting(isConnecting: Boolean)

  fun onDeviceEndConfig(restartLocate: Boolean)

  fun onWifiItemClicked(wifiNetworkItemModel: WifiNetworkItemModel)

  fun onWifiConnect(password: String)

  fun onWifiConnectDismiss()

  fun onWifiDisconnect()

  fun onWifiScanDismiss(): Boolean

  fun onWifiClearConfiguration()

  fun onFriendlyNameSave(friendlyName: String?)
  fun onFriendlyNameDismiss()

  /**
   * Type is an open interface, so other kinds can sit beside DeviceDisconnected. A notification
   * with no action keeps the null default.
   */
  data class Notification(val type: Type, val action: (() -> Unit)? = null) {
    interface Type
    data class DeviceDisconnected(val deviceName: String) : Type
  }

  fun getDeviceFromListItem(
      item: DeviceListItem,
      iface: DeviceInterface
  ): Device

  val firmwareUpdateVm: IFirmwareUpdateVm

  val onFirmwareUpdateClicked: n0_2<Boolean>
  fun onFirmwareUpdateClose()

  val hasFirmwareUpdateAvailable: n0_2<Boolean?>

  fun onStartUpdatingFirmware()

  fun saveState(
      key: String,
      obj: Any
  )
  /**
   * The result is untyped, so callers cast it back to whatever was saved under the same key.
   */
  fun getState(key: String): Any?

  val connectingPopupShowing: n0_2<Boolean>
}
