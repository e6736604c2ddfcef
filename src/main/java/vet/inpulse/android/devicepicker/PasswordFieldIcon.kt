/*
 * Composable slot lambda that draws the ImageVector it was given as an Icon.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

private class PasswordFieldIcon(
    private val icon: ImageVector
) : @Composable () -> Unit {
    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    @Composable
    override fun invoke() = Icon(imageVector = icon, contentDescription = null)
}
