/*
 * Click callback bound to one Gender; invoking it calls toggleGender with that value.
 */
package io.valsario.admin.ui.schedule.filters

import io.valsario.roster.model.Gender

class ToggleGenderAction(val toggleGender: (Gender) -> Unit, val gender: Gender): () -> Unit {
    override fun invoke() {
        toggleGender(gender)
    }
}
