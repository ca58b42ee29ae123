/*
 * Wraps content in MaterialTheme with the app's palette, Typography and Shapes, choosing the dark
 * or light palette from a flag.
 */
package io.valsario.admin.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import io.valsario.admin.ui.main.Global

private val DarkColorPalette: Colors = darkColors(
    primary = RosterColors.LightIndigo,
    primaryVariant = RosterColors.LightIndigo,
    secondary = RosterColors.DarkIndigo,
    background = Color.Black,
)

private val LightColorPalette: Colors = lightColors(
    primary = RosterColors.LightIndigo,
    primaryVariant = RosterColors.LightIndigo,
    secondary = RosterColors.DarkIndigo,
)

/**
 * darkTheme falls back to Global.isDarkTheme() when the caller passes nothing. Both palettes share
 * the indigo primary and secondary, only the dark one sets a black background, and all other
 * colours keep the library defaults.
 */
@Composable
fun RosterMgmtTheme(darkTheme: Boolean = Global.isDarkTheme(), content: @Composable () -> Unit): Unit =
    MaterialTheme(
        colors = if (darkTheme) DarkColorPalette else LightColorPalette,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
