package io.valsario.admin.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Values are 0xAARRGGBB; the leading FF makes each color fully opaque.
 */
val Purple200: Color = Color(0xFFBB86FC)
val Purple500: Color = Color(0xFF6200EE)
val Purple700: Color = Color(0xFF3700B3)
val Teal200: Color = Color(0xFF03DAC5)
val OffBlack: Color = Color(0xFF222222)
val WindowsBlue: Color = Color(0xFF356FB1)

// Callers read these names in lower camel case as well.
@get:JvmName("offBlack") val offBlack get() = OffBlack
@get:JvmName("windowsBlue") val windowsBlue get() = WindowsBlue
