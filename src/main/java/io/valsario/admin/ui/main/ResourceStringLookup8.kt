/*
 * Maps a string resource ID to its text via the navigation controller's context and its resources.
 */
package io.valsario.admin.ui.main

import androidx.navigation.NavController

internal class ResourceStringLookup8(private val navController: NavController) :
    (Int) -> String {
    override fun invoke(invoke: Int): String = navController.context.resources.getString(invoke)
}
