/*
 * A pop-up configuration that leaves the target destination itself on the back stack.
 */
package io.valsario.admin.ui.main

import androidx.navigation.PopUpToBuilder

internal object PopUpToNotInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = false
    }
}
