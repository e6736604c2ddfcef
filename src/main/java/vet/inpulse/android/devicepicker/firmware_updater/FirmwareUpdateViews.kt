/*
 * Renders each stage of a firmware update flow as a full-screen Compose view. FirmwareUpdateView
 * picks one stage view for the current FirmwareUpdateState and hands it the caller's callbacks.
 * Every stage view fills the same slots of FirmwareUpdateViewScaffold (title, description,
 * optional middle content, optional button), so all stages share one layout. The composables keep
 * no state of their own: switch values and progress arrive as parameters, and user actions leave
 * through lambdas. The preview functions render stage views with placeholder values, most inside a
 * fixed-size surface.
 */
package vet.inpulse.android.devicepicker.firmware_updater

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import vet.inpulse.android.R
import vet.inpulse.android.devicepicker.firmware_updater.FirmwareUpdateState.FailReason

@Composable
internal fun CheckingView() {
    // With no button, this stage offers no action, so the button text is empty and the click
    // handler does nothing; the screen changes only when the caller moves to another state.
    FirmwareUpdateViewScaffold(
        title = stringResource(R.string.inp_firmware_update_checking_for_update),
        description = stringResource(R.string.inp_firmware_update_checking_for_update_desc),
        extraContent = {},
        buttonText = "",
        hasButton = false,
        onButtonClick = {}
    )
}

@Composable
private fun CheckingViewPreview() {
    FullScreenPreview {
        CheckingView()
    }
}

@Composable
internal fun DownloadingFirmwareView(
    progress: Float,
    onCancel: () -> Unit
) {
    FirmwareUpdateViewScaffold(
        title = stringResource(R.string.inp_firmware_update_downloading),
        description = stringResource(R.string.inp_firmware_update_downloading_desc),
        extraContent = {
            Column {
                // Progress is drawn as a determinate bar that expects a fraction from 0 to 1,
                // sized to 80% of the centred middle box.
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth(0.8f)
                )
                // Turns the fraction into a whole percentage, for example 0.45f becomes 45.0 and
                // then "45%"; "%.0f" rounds, and "%%" prints a literal percent sign.
                Text("%.0f%%".format(progress * 100))
            }
        },
        buttonText = "",
        hasButton = false,
        onButtonClick = onCancel
    )
}

@Composable
private fun DownloadingFirmwareViewPreview() {
    FullScreenPreview {
        DownloadingFirmwareView(0.45f, {})
    }
}

@Composable
private fun FailedView(
    errorReason: FailReason,
    error: Throwable,
    onRetry: () -> Unit
) {
    // Uses a generic error title and description, and fills the middle with a reason-specific
    // message, a blank line, and the exception's own message.
    FirmwareUpdateViewScaffold(
        title = stringResource(R.string.inp_error),
        description = stringResource(R.string.inp_firmware_update_error),
        extraContent = {
            val errorMessage = when (errorReason) {
                // The when has no else, so it compiles only while it covers every FailReason; a
                // new reason needs a branch here and in the retry mapping inside
                // FirmwareUpdateView.
                FailReason.CHECK_FAILED -> stringResource(R.string.inp_firmware_update_error_network)
                FailReason.DOWNLOAD_FAILED -> stringResource(R.string.inp_firmware_update_error_download)
                FailReason.FAILED_TO_INSTALL -> stringResource(R.string.inp_firmware_update_error_install)
                FailReason.UNKNOWN -> stringResource(R.string.inp_firmware_update_error_unknown)
            }
            Text(
                buildString {
                    append(errorMessage)
                    append("\n\n")
                    // A null exception message appends nothing, so the text then ends with the two
                    // line breaks.
                    append(error.message ?: "")
                })
        },
        buttonText = stringResource(R.string.inp_retry),
        hasButton = true,
        onButtonClick = onRetry
    )
}

@Composable
private fun FirmwareUpdatePreview() {
    // Renders the whole dispatcher in the installing state at 45%, without the fixed-size
    // FullScreenPreview wrapper.
    FirmwareUpdateView(
        state = FirmwareUpdateState.InstallingFirmware(0.45f),
        forceInstallChecked = true,
        useBetaChannelChecked = true,
        onForceInstallChange = {},
        onUseBetaChannelChange = {},
        onCheckUpdate = {},
        onDownloadClicked = {},
        onInstallClicked = {},
        onClose = {}
    )
}

/**
 * Maps the current state to exactly one stage view; a null state matches no branch, falls to the
 * empty else, and renders nothing. The two switch values and their change handlers only reach the
 * screen in the Idle state.
 */
@Composable
fun FirmwareUpdateView(
    state: FirmwareUpdateState?,
    forceInstallChecked: Boolean,
    useBetaChannelChecked: Boolean,
    onForceInstallChange: (Boolean) -> Unit,
    onUseBetaChannelChange: (Boolean) -> Unit,
    onCheckUpdate: () -> Unit,
    onDownloadClicked: () -> Unit,
    onInstallClicked: () -> Unit,
    onClose: () -> Unit
) {
    // Branches without `is` compare the state by equality against a single value; branches with
    // `is` smart-cast state so its data (version, progress, reason, error) can be read.
    when (state) {
        FirmwareUpdateState.Idle -> {
            ReadyToUpdateView(
                onCheckUpdate,
                forceInstallChecked = forceInstallChecked,
                onForceInstall = onForceInstallChange,
                useBetaChannelChecked = useBetaChannelChecked,
                onUseBetaChannelChange = onUseBetaChannelChange,
            )
        }
        FirmwareUpdateState.Checking -> {
            CheckingView()
        }
        is FirmwareUpdateState.UpToDate -> {
            UpToDateView(state.version)
        }
        FirmwareUpdateState.UpdateAvailable -> {
            RequestDownloadView(onDownloadClicked)
        }
        is FirmwareUpdateState.DownloadingFirmware -> {
            DownloadingFirmwareView(state.progress, onClose)
        }
        FirmwareUpdateState.RequestInstall -> {
            RequestInstallView(onInstallClicked)
        }
        is FirmwareUpdateState.InstallingFirmware -> {
            InstallingFirmwareView(state.progress, onClose)
        }
        is FirmwareUpdateState.Failed -> {
            // Retry repeats the step that failed: a failed check calls onCheckUpdate again, a
            // failed download calls onDownloadClicked, and a failed install calls
            // onInstallClicked. An unknown reason gets onClose, so its button leaves the flow
            // instead of retrying.
            val onRetry = when (state.reason) {
                FailReason.CHECK_FAILED -> onCheckUpdate
                FailReason.DOWNLOAD_FAILED -> onDownloadClicked
                FailReason.FAILED_TO_INSTALL -> onInstallClicked
                FailReason.UNKNOWN -> onClose
            }
            FailedView(state.reason, state.error, onRetry)
        }
        is FirmwareUpdateState.Success -> {
            // Shows the installed firmwareVersion, and the exit button calls onClose.
            SuccessView(state.firmwareVersion, onClose)
        }
        else -> {

        }
    }
}

/**
 * Stacks the title, an 8dp gap and the description, then a box that takes all remaining height
 * with its content centred. When hasButton is true, a full-width button sits at the bottom.
 */
@Composable
private fun FirmwareUpdateViewScaffold(
    title: String,
    description: String,
    extraContent: @Composable () -> Unit,
    hasButton: Boolean,
    buttonText: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val configuration = LocalConfiguration.current
    // Wide screens narrow the content column so it stays readable: at 1000dp wide the column is
    // 600dp and centred by the outer column, while at 840dp or less it spans the full width.
    val percentage = if (configuration.screenWidthDp > 840) 0.6f else 1.0f
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxSize()
    ) {
        // fillMaxHeight gives this column a fixed height, which the weighted box below needs to
        // stretch and push the button to the bottom.
        Column(
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(percentage)
                .padding(8.dp)
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.h5,
            )
            Spacer(Modifier.height(8.dp))
            Text(text = description, style = MaterialTheme.typography.body2)
            // weight(1f) lets this box take whatever height the title, description and button
            // leave, so short or empty extraContent still keeps the button at the bottom edge.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                extraContent()
            }
            // buttonText and onButtonClick are ignored when hasButton is false, which is why
            // callers without a button pass an empty string and a no-op.
            if (hasButton) {
                Button(
                    onClick = onButtonClick,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(buttonText)
                }
            }
        }
    }
}

/**
 * Gives previews a fixed 300 by 600dp surface. The width check in the scaffold reads the preview
 * device's configuration, not this surface's size.
 */
@Composable
private fun FullScreenPreview(content: @Composable () -> Unit) {
    Surface(
        Modifier
            .height(600.dp)
            .width(300.dp)
    ) {
        content()
    }
}

/**
 * Same layout as the downloading stage, with install texts and the same bar and percentage.
 */
@Composable
internal fun InstallingFirmwareView(
    progress: Float,
    onCancel: () -> Unit
) {
    FirmwareUpdateViewScaffold(
        title = stringResource(R.string.inp_firmware_update_installing),
        description = stringResource(R.string.inp_firmware_update_installing_desc),
        extraContent = {
            Column {
                LinearProgressIndicator(
                    progress = progress,
                    modifier = Modifier.fillMaxWidth(0.8f)
                )
                // Same rounding as the download view: 0.45f shows as "45%".
                Text("%.0f%%".format(progress * 100))
            }
        },
        buttonText = "",
        hasButton = false,
        onButtonClick = onCancel
    )
}


@Composable
private fun InstallingFirmwareViewPreview() {
    FullScreenPreview {
        InstallingFirmwareView(
            progress = 0.45f,
            onCancel = {},
        )
    }
}

@Composable
private fun ReadyToStartPreview() {
    FullScreenPreview {
        ReadyToUpdateView(
            onCheckUpdate = {},
            forceInstallChecked = true,
            onForceInstall = {},
            useBetaChannelChecked = true,
            onUseBetaChannelChange = {}
        )
    }
}

/**
 * The switches are controlled: each shows the checked value it is given and reports a toggle
 * through its lambda, so it flips only after the caller passes back the new value. This is the
 * only stage view that forwards a modifier to the scaffold.
 */
@Composable
internal fun ReadyToUpdateView(
    onCheckUpdate: () -> Unit,
    forceInstallChecked: Boolean,
    onForceInstall: (Boolean) -> Unit,
    useBetaChannelChecked: Boolean,
    onUseBetaChannelChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    FirmwareUpdateViewScaffold(
        title = stringResource(R.string.inp_firmware_update_check_for_update),
        description = stringResource(R.string.inp_firmware_update_check_for_update_desc),
        extraContent = {
            Column {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Switch(
                        checked = forceInstallChecked,
                        onCheckedChange = onForceInstall
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(stringResource(R.string.inp_firmware_update_force_install))
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Switch(
                        checked = useBetaChannelChecked,
                        onCheckedChange = onUseBetaChannelChange
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(stringResource(R.string.inp_firmware_update_use_beta_channel))
                }
            }
        },
        buttonText = stringResource(R.string.inp_search),
        hasButton = true,
        onButtonClick = onCheckUpdate,
        modifier = modifier
    )
}

/**
 * Asks the user to download an available update; its only action is the download button.
 */
@Composable
internal fun RequestDownloadView(onDownloadClicked: () -> Unit) {
    FirmwareUpdateViewScaffold(
        title = stringResource(R.string.inp_firmware_update_update_available),
        description = stringResource(R.string.inp_firmware_update_update_available_desc),
        extraContent = {},
        buttonText = stringResource(R.string.inp_download),
        hasButton = true,
        onButtonClick = onDownloadClicked
    )
}

@Composable
private fun RequestDownloadViewPreview() {
    FullScreenPreview {
        RequestDownloadView {}
    }
}

/**
 * Asks the user to start installing the downloaded firmware through the install button.
 */
@Composable
internal fun RequestInstallView(onInstall: () -> Unit) {
    FirmwareUpdateViewScaffold(
        title = stringResource(R.string.inp_firmware_update_install),
        description = stringResource(R.string.inp_firmware_update_install_desc),
        extraContent = {},
        buttonText = stringResource(R.string.inp_install),
        hasButton = true,
        onButtonClick = onInstall
    )
}

@Composable
private fun RequestInstallViewPreview() {
    FullScreenPreview {
        RequestInstallView {}
    }
}

@Composable
internal fun SuccessView(version: Int, onClose: () -> Unit) {
    FirmwareUpdateViewScaffold(
        title = stringResource(R.string.inp_Success_ex),
        description = stringResource(
            R.string.inp_firmware_update_success_desc,
            version.toString()
        ),
        extraContent = {},
        buttonText = stringResource(R.string.inp_exit),
        hasButton = true,
        onButtonClick = onClose
    )
}

@Composable
private fun SuccessViewPreview() {
    FullScreenPreview {
        SuccessView(0, {})
    }
}

@Composable
private fun UpToDateView(version: Int) {
    FirmwareUpdateViewScaffold(
        title = stringResource(R.string.inp_firmware_update_up_to_date),
        description = stringResource(
            R.string.inp_firmware_update_up_to_date_desc,
            version.toString()
        ),
        extraContent = {},
        hasButton = false,
        buttonText = "",
        onButtonClick = {}
    )
}
