/*
 * Makes popUpTo non-inclusive, so the target destination stays on the back stack.
 */
package io.valsario.admin.ui.event

import androidx.navigation.PopUpToBuilder

internal object PopUpToNotInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo:PopUpToBuilder) { popUpTo.inclusive = false }
}
