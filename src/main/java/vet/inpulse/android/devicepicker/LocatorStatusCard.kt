/*
 * Draws a small outlined card with the locator status. It shows a spinner while locating, then a
 * text label, then an icon for each of USB, Bluetooth and Wi-Fi whose flag is true. Border,
 * spinner and content share one color shifted from the Material 2 theme's primary color, on a
 * primarySurface background inside Material 3 components. The preview shows the idle case.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Usb
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material.primarySurface
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun LocatorStatusCard(
  locating: Boolean,
  text: String,
  usbOn: Boolean,
  btOn: Boolean,
  wifiOn: Boolean,
) {
  // Lighten the base color on light themes, darken it on dark themes
  val contentColor = run {
    val base = MaterialTheme.colors.primary
    // Each channel is clamped to 0..1. For example, red 0.9 on a light theme gives 0.9+0.2=1.1,
    // clamped to 1.0, and red 0.3 on a dark theme gives 0.3-0.4=-0.1, clamped to 0.
    val delta = if (MaterialTheme.colors.isLight) 0.2f else -0.4f
    // copy changes only red, green and blue, so the primary color's alpha is kept.
    base.copy(
      red = (base.red + delta).coerceIn(0f, 1f),
      green = (base.green + delta).coerceIn(0f, 1f),
      blue = (base.blue + delta).coerceIn(0f, 1f),
    )
  }
  OutlinedCard(
    colors = CardDefaults.outlinedCardColors(
      containerColor = MaterialTheme.colors.primarySurface,
      contentColor = contentColor,
    ),
    border = BorderStroke(
      1.dp,
      contentColor
    )
  ) {
    Row(
      verticalAlignment = Alignment.CenterVertically,
      modifier = Modifier
        .padding(4.dp)
    ) {
      if (locating) {
        CircularProgressIndicator(
          color = contentColor,
          modifier = Modifier.size(24.dp)
        )
        // This spacer appears only with the spinner, so an idle card starts directly with the
        // text.
        Spacer(Modifier.width(2.dp))
      }
      Text(text)
      Spacer(Modifier.width(2.dp))

      if (usbOn) {
        // With a null contentDescription, accessibility services skip these icons, so only the
        // text is read aloud.
        Icon(imageVector = Icons.Default.Usb, contentDescription = null)
      }
      if (btOn) {
        Icon(imageVector = Icons.Default.Bluetooth, contentDescription = null)
      }
      if (wifiOn) {
        Icon(imageVector = Icons.Default.Wifi, contentDescription = null)
      }
    }
  }
}

@Preview(showBackground = true)
@Composable
fun OutlineTextPreview() {
  MaterialTheme {
    // With every flag false, only the label is drawn.
    LocatorStatusCard(
      text = "Test", locating = false, usbOn = false, btOn = false, wifiOn = false
    )
  }
}
