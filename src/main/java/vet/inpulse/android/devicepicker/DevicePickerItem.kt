/*
 * Draws one row of a device picker list in Compose: a details column on the left and one captioned
 * button per connection type on the right. DevicePickerItem builds the row and shows each detail
 * only when its value is non-null. CaptionedIconButton draws the USB, Bluetooth and Wi-Fi buttons,
 * and IconAndText draws each small icon-and-label line, taking its colour from the surrounding
 * text style. Each connection callback does two jobs: a non-null callback shows that button and
 * also lets a tap on the row itself trigger that connection. darken supplies the colour of the
 * charging bolt.
 */
package vet.inpulse.android.devicepicker

import android.util.Log
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.darkColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryStd
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.DevicesOther
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Usb
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material.lightColors
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.shimmer
import vet.inpulse.android.R

/**
 * Puts an icon above its caption inside an IconButton, with both in one colour that animates
 * between primary (selected) and onSurface (not selected), so changing the selection fades the
 * tint instead of switching it at once.
 */
@Composable
private fun CaptionedIconButton(
    icon: ImageVector,
    caption: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    IconButton(onClick) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            val color by animateColorAsState(
                if (selected) {
                    MaterialTheme.colors.primary
                } else MaterialTheme.colors.onSurface
            )
            Icon(icon, "", tint = color)
            Text(caption, color = color, style = MaterialTheme.typography.caption)
        }
    }
}

/**
 * The nullable detail parameters (friendlyName, firmwareVersion, battery, mac) each add a line
 * only when non-null. The selected flags change tint and highlight only, and firmwareUpdateVersion
 * is shown only when firmwareUpdateAvailable is true.
 */
@Composable
fun DevicePickerItem(
    deviceType: String,
    friendlyName: String? = null,
    battery: String? = null,
    isCharging: Boolean? = null,
    firmwareVersion: String? = null,
    mac: String? = null,
    onUsbClicked: (() -> Unit)? = null,
    usbSelected: Boolean = false,
    onBtClicked: (() -> Unit)? = null,
    btSelected: Boolean = false,
    onWifiClicked: (() -> Unit)? = null,
    wifiSelected: Boolean = false,
    selected: Boolean = false,
    firmwareUpdateAvailable: Boolean = false,
    firmwareUpdateVersion: String = "",
) {
    // A selected row is filled with primary at 20% alpha, and any other row uses the plain surface
    // colour.
    val highlightColor = if (selected)
        MaterialTheme.colors.primary.copy(0.2f) else
        MaterialTheme.colors.surface

    Surface(
        modifier = Modifier
            .padding(2.dp)
            .fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = highlightColor
    ) {
        // Tapping the item picks the first available connection
        val onClick = remember(selected, onWifiClicked, onUsbClicked, onBtClicked) {
            {
                // A selected row ignores taps. Otherwise the first non-null callback is called in
                // the order Wi-Fi, USB, Bluetooth; for example, with only USB and Bluetooth
                // supplied, USB is called. With no callbacks the tap does nothing. The remember
                // keys hold every callback, so the lambda is rebuilt whenever one of them changes.
                if (!selected) {
                    (onWifiClicked ?: onUsbClicked ?: onBtClicked)?.let {
                        it()
                    }
                }
            }
        }
        // The clickable covers the whole row, but each connection button is its own IconButton, so
        // tapping a button calls that button's callback directly, even on a selected row.
        Row(
            Modifier
                .clickable(onClick = onClick)
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // IntrinsicSize.Max makes the details column as wide as its widest line.
            Column(Modifier.width(IntrinsicSize.Max)) {
                val contentColor = MaterialTheme.colors.contentColorFor(MaterialTheme.colors.background)
                // The badge dot appears only when a firmware update is available. The title falls
                // back to deviceType when there is no friendlyName.
                BadgedBox(badge = {
                    if (firmwareUpdateAvailable) Badge()
                }) {
                    ProvideTextStyle(MaterialTheme.typography.subtitle2.copy(color = contentColor)) {
                        Text(friendlyName ?: deviceType)
                    }
                }
                ProvideTextStyle(MaterialTheme.typography.caption.copy(color = contentColor)) {
                    Column(Modifier.padding(horizontal = 8.dp)) {
                        // The device type gets its own line only when friendlyName fills the
                        // title; otherwise the title already shows it.
                        if (friendlyName != null) {
                            IconAndText(Icons.Default.DevicesOther, deviceType)
                        }
                        Spacer(Modifier.size(4.dp))
                        if (firmwareVersion != null) {
                            // With an update available, the firmware line turns primary, shimmers,
                            // and reads current version, a separator character, new version, then
                            // the localized notice; for example "1.2", then the separator, then
                            // "1.3" followed by the notice text.
                            val firmwareColor = if (firmwareUpdateAvailable) {
                                MaterialTheme.colors.primary
                            } else LocalTextStyle.current.color
                            val firmwareModifier = if (firmwareUpdateAvailable) Modifier.shimmer() else Modifier
                            // The shader runs from opaque white through 20% white and back. It is
                            // provided only around this line, so the shimmer theme of other
                            // content is unchanged, and it takes effect only when firmwareModifier
                            // carries shimmer().
                            val shimmerTheme = defaultShimmerTheme.copy(
                                shaderColors = listOf(
                                    Color.White.copy(alpha = 1.0f),
                                    Color.White.copy(alpha = 0.2f),
                                    Color.White.copy(alpha = 1.0f),
                                )
                            )
                            // IconAndText reads its tint from LocalTextStyle, so the colour
                            // provided here sets both the icon and the text of the firmware line.
                            ProvideTextStyle(LocalTextStyle.current.copy(color = firmwareColor)) {
                                Row {
                                    val firmwareVersionText = if (firmwareUpdateAvailable)
                                        "$firmwareVersion \uffeb $firmwareUpdateVersion  " +
                                            stringResource(R.string.inp_firmware_update_available)
                                    else firmwareVersion
                                    CompositionLocalProvider(LocalShimmerTheme provides shimmerTheme) {
                                        IconAndText(Icons.Default.SystemUpdate, firmwareVersionText, firmwareModifier)
                                    }
                                }
                            }
                        }
                        if (battery != null) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                IconAndText(Icons.Default.BatteryStd, battery)
                                // isCharging is nullable, so both null and false hide the bolt.
                                if (isCharging == true) {
                                    Icon(
                                        Icons.Default.Bolt,
                                        null,
                                        Modifier.size(12.dp),
                                        Color.Green.darken(0.2f)
                                    )
                                }
                            }
                        }
                        if (mac != null) {
                            IconAndText(Icons.Default.Fingerprint, mac)
                        }
                    }
                }
            }
            // The weighted spacer takes up the spare width and pushes the connection buttons to
            // the right edge.
            Spacer(Modifier.weight(1f))
            // Buttons always appear in the order USB, Bluetooth, Wi-Fi, which is not the same
            // order the row tap uses to choose its fallback.
            onUsbClicked?.let {
                CaptionedIconButton(
                    icon = Icons.Default.Usb,
                    caption = stringResource(R.string.inp_usb),
                    selected = usbSelected,
                    onClick = it
                )
            }
            onBtClicked?.let {
                CaptionedIconButton(
                    icon = Icons.Default.Bluetooth,
                    caption = stringResource(R.string.inp_bt),
                    selected = btSelected,
                    onClick = it
                )
            }
            onWifiClicked?.let {
                CaptionedIconButton(
                    icon = Icons.Default.Wifi,
                    caption = stringResource(R.string.inp_wifi),
                    selected = wifiSelected,
                    onClick = it
                )
            }
        }
    }
}

@Composable
@Preview
fun DevicePickerItemPreview() {
    MaterialTheme(
        colors = if (isSystemInDarkTheme())
            darkColors() else lightColors()
    ) {
        // Positional arguments: deviceType, friendlyName, battery null, isCharging false,
        // firmwareVersion null, mac, then three callback and selected pairs, then selected true.
        // The preview therefore shows a highlighted row whose own taps do nothing.
        DevicePickerItem(
            "Tablet",
            "s0_2", null, false, null, "25:19",
            { println("U") }, true,
            { println("B") }, false,
            { println("W") }, false,
            true
        )
    }
}
/**
 * Draws a 12dp icon tinted with the current text style colour, a 4dp gap, and the text. The text
 * style is caption merged with the local style, so a colour provided by the caller overrides the
 * caption default.
 */
@Composable
internal fun IconAndText(icon: ImageVector, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textStyle = LocalTextStyle.current
        val iconTint = textStyle.color
        Log.d("IconAsText", "text: $text, iconColor: $iconTint")
        Icon(
            icon,
            "",
            Modifier.size(12.dp),
            tint = iconTint
        )
        Spacer(Modifier.size(4.dp))
        Text(
            text,
            style = MaterialTheme.typography.caption.merge(textStyle)
        )
    }
}
/**
 * ColorUtils fills the array as hue, saturation and lightness, so index 2 is lightness. The amount
 * is subtracted and the result clamped to 0..1; for example, pure green has lightness 0.5, and
 * darken(0.2f) brings it to 0.3.
 */
private fun Color.darken(amount: Float): Color {
    val androidColor = toArgb()
    val hsv = FloatArray(3)
    ColorUtils.colorToHSL(androidColor, hsv)
    hsv[2] = (hsv[2] - amount).coerceIn(0.0f, 1.0f)
    return Color(ColorUtils.HSLToColor(hsv))
}
