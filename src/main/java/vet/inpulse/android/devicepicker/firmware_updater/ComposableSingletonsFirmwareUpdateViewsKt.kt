/*
 * Holds fixed composable lambdas in one object, so each field keeps a single instance that callers
 * share. One lambda draws a 64 dp spinner, four draw nothing, and the rest render one firmware
 * update view each with constant arguments and no-op callbacks.
 */
package vet.inpulse.android.devicepicker.firmware_updater

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the firmware update views and their previews.
object ComposableSingletonsFirmwareUpdateViews {

  /**
   * Each field is declared var, so any code in this module can reassign it and change what every
   * later caller renders.
   */
  internal var lambda_1: @Composable () -> Unit = {
    CircularProgressIndicator(Modifier.size(64.dp))
  }

  /**
   * This lambda and the next three have empty bodies and draw nothing.
   */
  internal var lambda_2: @Composable () -> Unit = {
  }

  internal var lambda_3: @Composable () -> Unit = {
  }

  internal var lambda_4: @Composable () -> Unit = {
  }

  internal var lambda_5: @Composable () -> Unit = {
  }

  /**
   * The first argument is a positional no-op callback, and both checkboxes are passed as checked.
   */
  internal var lambda_6: @Composable () -> Unit = {
    ReadyToUpdateView(
      {},
      forceInstallChecked = true,
      onForceInstall = {},
      useBetaChannelChecked = true,
      onUseBetaChannelChange = {},
    )
  }

  internal var lambda_7: @Composable () -> Unit = {
    CheckingView()
  }

  internal var lambda_8: @Composable () -> Unit = {
    RequestDownloadView(
      onDownloadClicked = {},
    )
  }

  /**
   * Progress and callbacks are constants, so this always shows the same frozen state; the
   * installing lambda below reuses .6F.
   */
  internal var lambda_9: @Composable () -> Unit = {
    DownloadingFirmwareView(
      progress = .6F,
      onCancel = {},
    )
  }

  internal var lambda_10: @Composable () -> Unit = {
    RequestInstallView(
      onInstall = {},
    )
  }

  internal var lambda_11: @Composable () -> Unit = {
    InstallingFirmwareView(
      progress = .6F,
      onCancel = {},
    )
  }

  internal var lambda_12: @Composable () -> Unit = {
    SuccessView(
      1,
      onClose = {},
    )
  }
}
