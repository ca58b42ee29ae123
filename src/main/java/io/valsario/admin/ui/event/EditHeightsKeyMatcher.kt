/*
 * Predicate that is true only when a (key, action) pair's key equals editHeightsKey exactly.
 */
package io.valsario.admin.ui.event

private class EditHeightsKeyMatcher(private val editHeightsKey: String) : (Pair<String, () -> Unit>) -> Boolean {
    override fun invoke(it: Pair<String, () -> Unit>) = it.first == editHeightsKey
}
