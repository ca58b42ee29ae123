/*
 * Holds the app's named palette colours. Hex values are ARGB with full alpha, and the
 * three-argument Color calls give red, green and blue from 0 to 255 with alpha left opaque. Each
 * lower camel getter returns the same Color as its capitalised property, and its JvmName fixes the
 * getter's JVM name to that plain name.
 */
package io.valsario.admin.ui.theme

import androidx.compose.ui.graphics.Color

object RosterColors {
    val LightIndigo = Color(0xFF00ACC1)
    val LightGrey = Color(0xFFEEEEEE)
    val DarkIndigo = Color(0xFF0C2B46)

    val StopwatchText = Color(80, 102, 121)
    val StopwatchTextLight = Color(127, 143, 156)

    val PaleGrey = Color(245, 248, 249)
    val WarmGrey = Color(136, 136, 136)

    val Blue500 = Color(0xFF5677FC)
    val Red800 = Color(197, 33, 0)

    val OffWhite = Color(0xFFF5F5F5)

    val Live = Color(0xFFFFE858)

    // Callers read these names in lower camel case as well.
    @get:JvmName("lightIndigo") val lightIndigo get() = LightIndigo
    @get:JvmName("lightGrey") val lightGrey get() = LightGrey
    @get:JvmName("darkIndigo") val darkIndigo get() = DarkIndigo
    @get:JvmName("stopwatchText") val stopwatchText get() = StopwatchText
    @get:JvmName("stopwatchTextLight") val stopwatchTextLight get() = StopwatchTextLight
    @get:JvmName("paleGrey") val paleGrey get() = PaleGrey
    @get:JvmName("warmGrey") val warmGrey get() = WarmGrey
    @get:JvmName("red800") val red800 get() = Red800
    @get:JvmName("live") val live get() = Live
}
