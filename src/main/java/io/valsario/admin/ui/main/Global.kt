/*
 * App-wide UI settings: a fixed version label, a light-only theme, Prod as the default server, and
 * a compact-layout check.
 */
package io.valsario.admin.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import io.valsario.admin.ui.login.Server

object Global {

    val versionText: String
        get() = "v1.15.6 (114)"

    @Composable
    fun isDarkTheme(): Boolean = false

    @Composable
    fun isCompact(): Boolean =
            LocalConfiguration.current.smallestScreenWidthDp < 500

    val defaultServer: Server = Server.Prod
}
