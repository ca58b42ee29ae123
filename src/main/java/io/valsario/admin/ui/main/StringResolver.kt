/*
 * Looks up a string resource by id through the navigation controller's context resources.
 */
package io.valsario.admin.ui.main

import androidx.navigation.NavController

class StringResolver(private val navController: NavController): (Int) -> String {
    /**
     * Sync operation
     */
    override fun invoke(resId: Int): String = navController.context.resources.getString(resId)
}
