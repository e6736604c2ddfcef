package vet.inpulse.android.devicepicker

import android.Manifest
import android.os.Build

internal val requiredBtPermissionsCommon = arrayOf(
  Manifest.permission.BLUETOOTH,
  Manifest.permission.BLUETOOTH_ADMIN,
  Manifest.permission.ACCESS_COARSE_LOCATION,
  Manifest.permission.ACCESS_FINE_LOCATION,
)
/**
 * On Android 12 (S) and newer, the scan and connect permissions are required on top of the common
 * ones.
 */
internal val requiredBtPermissions = when {
  Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> arrayOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_CONNECT,
  ) + requiredBtPermissionsCommon
  else -> requiredBtPermissionsCommon
}
