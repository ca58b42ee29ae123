/*
 * Turns an age group and gender into display text, looking it up through the context of the held
 * navigation controller.
 */
package io.valsario.admin.ui.main

import androidx.navigation.NavController

import io.valsario.admin.util.getLocalizedName
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.Gender

class AgeGroupLocalizer(private val navController: NavController): (AgeGroupExt, Gender) -> String {
    override fun invoke(ag: AgeGroupExt, g: Gender) = ag.getLocalizedName(
        gender = g,
        context = navController.context
    )
}
