// Stand-in for compose-theme-adapter's MdcTheme (the library isn't served): own code, the called member only.
// It gives the Compose content a MaterialTheme made from the context's Material Components theme: its colours and,
// with setDefaultFontFamily, the theme's android:fontFamily as the default font.
package com.google.android.material.composethemeadapter

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

@Composable
fun MdcTheme(setDefaultFontFamily: Boolean = false, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val colors = remember(context.theme) {
        val base = if (context.themeAttr(R.attr.isLightTheme) { it.getBoolean(0, true) } != false) lightColors() else darkColors()
        fun color(attr: Int, default: Color) = context.themeAttr(attr) { Color(it.getColor(0, 0)) } ?: default
        base.copy(
            primary = color(R.attr.colorPrimary, base.primary),
            primaryVariant = color(R.attr.colorPrimaryVariant, base.primaryVariant),
            secondary = color(R.attr.colorSecondary, base.secondary),
            secondaryVariant = color(R.attr.colorSecondaryVariant, base.secondaryVariant),
            background = color(android.R.attr.colorBackground, base.background),
            surface = color(R.attr.colorSurface, base.surface),
            error = color(R.attr.colorError, base.error),
            onPrimary = color(R.attr.colorOnPrimary, base.onPrimary),
            onSecondary = color(R.attr.colorOnSecondary, base.onSecondary),
            onBackground = color(R.attr.colorOnBackground, base.onBackground),
            onSurface = color(R.attr.colorOnSurface, base.onSurface),
            onError = color(R.attr.colorOnError, base.onError),
        )
    }
    val font = remember(context.theme) {
        context.themeAttr(android.R.attr.fontFamily) { it.getResourceId(0, 0) }?.takeIf { it != 0 }
    }
    val typography = if (setDefaultFontFamily && font != null) Typography(FontFamily(Font(font))) else MaterialTheme.typography
    MaterialTheme(colors = colors, typography = typography, content = content)
}

/** The theme's value of [attr] read by [read], or null where the theme doesn't set it. */
private fun <T> Context.themeAttr(attr: Int, read: (android.content.res.TypedArray) -> T): T? =
    obtainStyledAttributes(intArrayOf(attr)).use { if (it.hasValue(0)) read(it) else null }
