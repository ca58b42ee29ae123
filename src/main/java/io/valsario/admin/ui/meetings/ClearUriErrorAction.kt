/*
 * Dismisses a shown URI error by setting the shared state back to null, so observers see no error.
 */
package io.valsario.admin.ui.meetings

import androidx.compose.runtime.MutableState
import kotlin.Pair

internal class ClearUriErrorAction(
    private val uriError: MutableState<Pair<Throwable, String>?>
) : () -> Unit {
    override fun invoke() {
        uriError.value = null
    }
}
