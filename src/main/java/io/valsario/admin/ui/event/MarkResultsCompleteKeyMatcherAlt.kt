/*
 * Same exact-key test as MarkResultsCompleteKeyMatcher, matching pairs whose key equals
 * markResultsCompleteKey.
 */
package io.valsario.admin.ui.event

private class MarkResultsCompleteKeyMatcherAlt(private val markResultsCompleteKey: String) : (Pair<String, () -> Unit>) -> Boolean {
    override fun invoke(it: Pair<String, () -> Unit>) = it.first == markResultsCompleteKey
}
