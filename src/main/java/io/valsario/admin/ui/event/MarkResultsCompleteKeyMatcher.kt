/*
 * Predicate that is true only when a (key, action) pair's first element equals
 * markResultsCompleteKey.
 */
package io.valsario.admin.ui.event

private class MarkResultsCompleteKeyMatcher(private val markResultsCompleteKey: String) : (Pair<String, () -> Unit>) -> Boolean {
    override fun invoke(it: Pair<String, () -> Unit>) = it.first == markResultsCompleteKey
}
