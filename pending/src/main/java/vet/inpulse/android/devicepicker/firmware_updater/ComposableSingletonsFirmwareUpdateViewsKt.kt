package vet.inpulse.android.devicepicker.firmware_updater

import androidx.compose.foundation.layout.l_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import e0.j1_2
import f2.h_2

// Shared composable lambdas used by the firmware update views and their previews.
object `ComposableSingletons$FirmwareUpdateViewsKt` {

  internal var lambda_1: @Composable () -> Unit = {
    j1_2.a(l_2.m(Modifier, h_2.f(64f)))
  }

  internal var lambda_2: @Composable () -> Unit = {
  }

  internal var lambda_3: @Composable () -> Unit = {
  }

  internal var lambda_4: @Composable () -> Unit = {
  }

  internal var lambda_5: @Composable () -> Unit = {
  }

  /**
   * Both flags are true and every callback is a no-op, so this renders ReadyToUpdateView without
   * any action taking effect.
   */
  internal var lambda_6: @Composable () -> Unit = {
    ReadyToUpdateView(
      {},
      isEligibleToUpdate = true,
      onShowPreviousUpdate = {},
      hasPreviousUpdate = true,
      onCheckForFirmwareUpdate = {},
    )
  }

  internal var lambda_7: @Composable () -> Unit = {
    CheckingView()
  }

  internal var lambda_8: @Composable () -> Unit = {
    RequestDownloadView(
      onUserConfirmsDownload = {},
    )
  }

  internal var lambda_9: @Composable () -> Unit = {
    DownloadingFirmwareView(
      percentDone = .6F,
      onCancelDownload = {},
    )
  }

  internal var lambda_10: @Composable () -> Unit = {
    RequestInstallView(
      onInstallConfirmed = {},
    )
  }

  /**
   * Cancelling does nothing here, so the installing view stays fixed at percentDone .6F.
   */
  internal var lambda_11: @Composable () -> Unit = {
    InstallingFirmwareView(
      percentDone = .6F,
      onCancelUpdate = {},
    )
  }

  internal var lambda_12: @Composable () -> Unit = {
    SuccessView(
      1,
      onCheckForFirmwareUpdate = {},
    )
  }
}
